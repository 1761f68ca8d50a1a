// Stand-in for com.dravera.pas.platform.logic.resources.IPasProject (outside component): a project of the tool, its model, Eclipse project and mapped objects.
package com.dravera.pas.platform.logic.resources;

import com.dravera.pas.platform.model.Project;

import java.io.IOException;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.emf.transaction.TransactionalEditingDomain;

public interface IPasProject {
    Project getModel();

    IProject getEclipseProject();

    IFolder getFolder(String name);

    TransactionalEditingDomain getTransactionalEditingDomain();

    // Objects kept with the project during a build, one per class.
    Object getMappedObject(Class<?> clazz);

    void mapObject(Object object);

    void removeMappedObject(Class<?> clazz);

    byte[] readFileAndEnsureNotModified(String id, IFile file) throws CoreException, IOException;
}
