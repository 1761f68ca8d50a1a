// Stand-in for the build model's firmware information of a device (outside component).
package com.dravera.pas.sspbuildsystem.model;

public class FirmwareInformation {
    private final long releaseCycleNumber;
    private final String firwareVersion;

    public FirmwareInformation(long releaseCycleNumber, String firwareVersion) {
        this.releaseCycleNumber = releaseCycleNumber;
        this.firwareVersion = firwareVersion;
    }

    public long getReleaseCycleNumber() {
        return releaseCycleNumber;
    }

    public String getFirwareVersion() {
        return firwareVersion;
    }
}
