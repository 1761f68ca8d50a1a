// Stand-in for com.dravera.pas.iec1131.aparameters.control.error.APMarkerUtil (outside component): markers of application parameters.
package com.dravera.pas.iec1131.aparameters.control.error;

import com.dravera.pas.platform.logic.resources.IPasProject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;

public class APMarkerUtil {
    public static final String MARKER_TYPE = "com.dravera.pas.iec1131.aparameters.marker";

    public static Collection<IMarker> getMarkers(IPasProject project) {
        Collection<IMarker> result = new ArrayList<IMarker>();
        IProject eclipseProject = project.getEclipseProject();
        if (eclipseProject != null) {
            try {
                IMarker[] markers = eclipseProject.findMarkers(MARKER_TYPE, true, IResource.DEPTH_INFINITE);
                if (markers != null) {
                    result.addAll(Arrays.asList(markers));
                }
            } catch (CoreException e) {
                // no markers readable: none
            }
        }
        return result;
    }
}
