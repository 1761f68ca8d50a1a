// Stand-in for com.dravera.pas.platform.logic.PlatformLogicPlugin (outside component): the project manager of the open projects.
package com.dravera.pas.platform.logic;

import com.dravera.pas.platform.logic.resources.IPasProject;
import com.dravera.pas.platform.model.Project;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IResource;

public class PlatformLogicPlugin {
    private static final ProjectManager PROJECT_MANAGER = new ProjectManager();

    public static ProjectManager getProjectManager() {
        return PROJECT_MANAGER;
    }

    public static class ProjectManager {
        private final List<IPasProject> projects = new ArrayList<IPasProject>();
        private Project activeProject;

        public List<IPasProject> getProjects() {
            return projects;
        }

        public Project getActiveProject() {
            return activeProject;
        }

        public void setActiveProject(Project project) {
            activeProject = project;
        }

        public IPasProject getPasProject(Project model) {
            for (IPasProject project : projects) {
                if (project.getModel() == model) {
                    return project;
                }
            }
            return null;
        }

        public IPasProject getPasProjectForIResource(IResource resource) {
            for (IPasProject project : projects) {
                if (project.getEclipseProject() != null && project.getEclipseProject().equals(resource.getProject())) {
                    return project;
                }
            }
            return null;
        }
    }
}
