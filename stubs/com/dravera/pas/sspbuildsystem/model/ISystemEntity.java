// Stand-in for com.dravera.pas.sspbuildsystem.model.ISystemEntity (outside component): an entity (runtime, gateway) of a device.
package com.dravera.pas.sspbuildsystem.model;

import java.util.List;

public interface ISystemEntity {
    String getEntityName();

    String getLogicalId();

    PilzDevice getParentDevice();

    List<ILNSService> getServices();
}
