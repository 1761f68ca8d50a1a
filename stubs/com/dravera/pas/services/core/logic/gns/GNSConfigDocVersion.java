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

    /** By the device's firmware version: 2.0 from firmware 2, 1.0 from firmware 1.9, otherwise (or unreadable) 0.1. */
    public static GNSConfigDocVersion getGNSConfigDocVersion(PilzDevice device, String entityName) {
        String[] v = device.getFirmwareInformation().getFirwareVersion().split("\\.");
        try {
            int major = Integer.parseInt(v[0].trim());
            int minor = v.length > 1 ? Integer.parseInt(v[1].trim()) : 0;
            return major >= 2 ? TwoPointZero : major == 1 && minor >= 9 ? OnePointZero : ZeroPointOne;
        } catch (NumberFormatException e) {
            return ZeroPointOne;
        }
    }
}
