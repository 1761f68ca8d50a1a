// Stand-in for com.dravera.pas.platform.logic.marker.util.PlatformMarkerUtil (outside component): collects the build markers so they can be printed.
package com.dravera.pas.platform.logic.marker.util;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IMarker;

public class PlatformMarkerUtil {
    public record Marker(int severity, String message, int position, String suppressKey) {
        @Override
        public String toString() {
            String level = severity == IMarker.SEVERITY_ERROR ? "ERROR" : severity == IMarker.SEVERITY_WARNING ? "WARNING" : "INFO";
            return level + ": " + message + (suppressKey == null ? "" : " [" + suppressKey + "]");
        }
    }

    private static final List<Marker> MARKERS = new ArrayList<Marker>();

    public static List<Marker> getMarkers() {
        return MARKERS;
    }

    public static void createBuildResultsMarker(int severity, String message, int position, boolean buildRunning) {
        MARKERS.add(new Marker(severity, message, position, null));
    }

    public static void createSupressableBuildMarker(int severity, String message, int position, String suppressKey) {
        MARKERS.add(new Marker(severity, message, position, suppressKey));
    }
}
