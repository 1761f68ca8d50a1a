// Stand-in for com.dravera.pas.sspbuildsystem.model.PilzDevice (outside component): a device of the network runtime.
package com.dravera.pas.sspbuildsystem.model;

import java.util.ArrayList;
import java.util.List;

public class PilzDevice {
    private final NetworkRuntime parentNetworkRuntime;
    private final String deviceName;
    private final long deviceOrderNumber;
    private final String productType;
    private final boolean engineeringDefinitionExists;
    private final FirmwareInformation firmwareInformation;
    private final List<ISystemEntity> systemEntities = new ArrayList<ISystemEntity>();

    // Creates the device and adds it to the runtime's devices.
    public PilzDevice(NetworkRuntime parent, String deviceName, long deviceOrderNumber, String productType,
            boolean engineeringDefinitionExists, FirmwareInformation firmwareInformation) {
        this.parentNetworkRuntime = parent;
        this.deviceName = deviceName;
        this.deviceOrderNumber = deviceOrderNumber;
        this.productType = productType;
        this.engineeringDefinitionExists = engineeringDefinitionExists;
        this.firmwareInformation = firmwareInformation;
        if (parent != null) {
            parent.getDevices().add(this);
        }
    }

    public NetworkRuntime getParentNetworkRuntime() {
        return parentNetworkRuntime;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public long getDeviceOrderNumber() {
        return deviceOrderNumber;
    }

    public String getProductType() {
        return productType;
    }

    public boolean isEngineeringDefinitionExists() {
        return engineeringDefinitionExists;
    }

    public FirmwareInformation getFirmwareInformation() {
        return firmwareInformation;
    }

    public List<ISystemEntity> getSystemEntities() {
        return systemEntities;
    }
}
