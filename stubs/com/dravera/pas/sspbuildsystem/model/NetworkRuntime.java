// Stand-in for com.dravera.pas.sspbuildsystem.model.NetworkRuntime (outside component): the devices of a build.
package com.dravera.pas.sspbuildsystem.model;

import java.util.ArrayList;
import java.util.List;

public class NetworkRuntime {
    private final List<PilzDevice> devices = new ArrayList<PilzDevice>();

    public List<PilzDevice> getDevices() {
        return devices;
    }
}
