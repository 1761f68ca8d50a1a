// Stand-in for com.dravera.pas.services.core.logic.gns.GNSConfigDocVersion (outside component): versions of the global name server (GNS) document.
package com.dravera.pas.services.core.logic.gns;

import com.dravera.pas.sspbuildsystem.model.PilzDevice;

public enum GNSConfigDocVersion {
    ZeroPointOne("0.1"), OnePointZero("1.0"), TwoPointZero("2.0");

    private final String version;

    GNSConfigDocVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    // The version a device's gateway entity takes; not known to this stand-in.
    public static GNSConfigDocVersion getGNSConfigDocVersion(PilzDevice device, String entityName) {
        return null;
    }
}
