// Stand-in for the platform's implementation of com.dravera.pas.platform.logic.resources.IPasProject (outside component).
package com.dravera.pas.platform.logic.resources;

import com.dravera.pas.platform.model.Project;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.emf.transaction.TransactionalEditingDomain;

public class PasProject implements IPasProject {
    private final Project model;
    private final IProject eclipseProject;
    private final TransactionalEditingDomain editingDomain = new TransactionalEditingDomain() {
    };
    private final Map<Class<?>, Object> mappedObjects = new HashMap<Class<?>, Object>();

    public PasProject(Project model, IProject eclipseProject) {
        this.model = model;
        this.eclipseProject = eclipseProject;
    }

    @Override
    public Project getModel() {
        return model;
    }

    @Override
    public IProject getEclipseProject() {
        return eclipseProject;
    }

    @Override
    public IFolder getFolder(String name) {
        return eclipseProject.getFolder(name);
    }

    @Override
    public TransactionalEditingDomain getTransactionalEditingDomain() {
        return editingDomain;
    }

    @Override
    public Object getMappedObject(Class<?> clazz) {
        return mappedObjects.get(clazz);
    }

    @Override
    public void mapObject(Object object) {
        mappedObjects.put(object.getClass(), object);
    }

    @Override
    public void removeMappedObject(Class<?> clazz) {
        mappedObjects.remove(clazz);
    }

    @Override
    public byte[] readFileAndEnsureNotModified(String id, IFile file) throws CoreException, IOException {
        try (InputStream in = file.getContents()) {
            return in.readAllBytes();
        }
    }
}
