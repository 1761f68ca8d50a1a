// Stand-in for com.dravera.pas.platform.model.Utils (outside component): finds the data files of model objects.
package com.dravera.pas.platform.model;

import com.dravera.pas.platform.logic.PlatformLogicPlugin;
import com.dravera.pas.platform.logic.resources.IPasProject;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.common.util.URI;

public class Utils {
    // The file at the location relative to the model's "platform:/resource/<project>/..." URI, in that open project.
    public static IFile getDataFileAssociatedWith(URI modelUri, String location) {
        if (modelUri == null || location == null) {
            return null;
        }
        URI file = URI.createURI(location).resolve(modelUri);
        if (!file.isPlatformResource() || file.segmentCount() < 3) {
            return null;
        }
        for (IPasProject project : PlatformLogicPlugin.getProjectManager().getProjects()) {
            IProject eclipseProject = project.getEclipseProject();
            if (eclipseProject != null && eclipseProject.getName().equals(file.segment(1))) {
                return eclipseProject.getFile(new Path(String.join("/", file.segmentsList().subList(2, file.segmentCount()))));
            }
        }
        return null;
    }
}
