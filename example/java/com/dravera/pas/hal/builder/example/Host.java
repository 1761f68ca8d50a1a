package com.dravera.pas.hal.builder.example;

import com.dravera.pas.hal.builder.runtimemodel.systementities.systementities.SystementitiesPackage;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.LldPackage;
import com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.SfcPackage;
import com.dravera.pas.platform.logic.PlatformLogicPlugin;
import com.dravera.pas.platform.logic.resources.FolderWorkspace;
import com.dravera.pas.platform.logic.resources.IPasProject;
import com.dravera.pas.platform.logic.resources.PasProject;
import com.dravera.pas.platform.model.Project;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.eclipse.core.resources.IProject;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;

/**
 * What the tool's platform does when it opens a project: registers the models, hands out the
 * project folder as an Eclipse project, loads the project model and makes it the active project.
 */
public final class Host {

    private Host() {
    }

    /** Opens the project folder (its name is the project's name); a project of that name opened before is replaced. */
    public static IPasProject open(Path folder) throws IOException {
        if (!Logger.getRootLogger().getAllAppenders().hasMoreElements()) {
            // The tool's log, one line an entry: exceptions by their message, without stack traces.
            BasicConfigurator.configure(new ConsoleAppender(new PatternLayout("%p %c{1} - %m%n") { //$NON-NLS-1$
                @Override
                public boolean ignoresThrowable() {
                    return false;
                }
            }));
            Logger.getRootLogger().setLevel(Level.WARN);
        }
        for (EPackage p : List.of(SystementitiesPackage.eINSTANCE, LldPackage.eINSTANCE, SfcPackage.eINSTANCE)) {
            EPackage.Registry.INSTANCE.put(p.getNsURI(), p);
        }
        IProject eclipseProject = FolderWorkspace.project(folder);
        ResourceSetImpl resourceSet = new ResourceSetImpl();
        resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put("*", new XMIResourceFactoryImpl());
        Resource resource = resourceSet.createResource(
                URI.createPlatformResourceURI(eclipseProject.getName() + "/project.xmi", true));
        try (InputStream in = Files.newInputStream(folder.resolve("project.xmi"))) {
            resource.load(in, null);
        }
        Project project = new Project(eclipseProject.getName());
        project.getChildren().addAll(resource.getContents());
        PlatformLogicPlugin.ProjectManager manager = PlatformLogicPlugin.getProjectManager();
        manager.getProjects().removeIf(p -> p.getEclipseProject().getName().equals(eclipseProject.getName()));
        IPasProject pasProject = new PasProject(project, eclipseProject);
        manager.getProjects().add(pasProject);
        manager.setActiveProject(project);
        return pasProject;
    }
}
