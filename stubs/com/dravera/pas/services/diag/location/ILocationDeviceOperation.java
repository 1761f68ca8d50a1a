// Stand-in for com.dravera.pas.services.diag.location.ILocationDeviceOperation (outside component): a location request for a device.
package com.dravera.pas.services.diag.location;

public interface ILocationDeviceOperation extends IBaseLocationOperation {
    String getDeviceName();
}
