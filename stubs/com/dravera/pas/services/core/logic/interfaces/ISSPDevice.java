// Stand-in for com.dravera.pas.services.core.logic.interfaces.ISSPDevice (outside component): a safety PLC device of a project.
package com.dravera.pas.services.core.logic.interfaces;

import com.dravera.pas.platform.logic.resources.IPasProject;

public interface ISSPDevice {
    String getName();

    IPasProject getIPasProject();

    String getOrderNo();

    int getReleaseCycleNumber();

    // Keeps the LNS configuration ID computed for an entity of the device.
    void storeLNSConfigID(String logicalId, String configId);
}
