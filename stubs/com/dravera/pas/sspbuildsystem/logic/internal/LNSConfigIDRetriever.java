// Stand-in for com.dravera.pas.sspbuildsystem.logic.internal.LNSConfigIDRetriever (outside component).
package com.dravera.pas.sspbuildsystem.logic.internal;

import com.dravera.pas.platform.logic.resources.IPasProject;
import com.dravera.pas.services.core.logic.PASServicePlugin;
import com.dravera.pas.services.core.logic.interfaces.ISSPDevice;
import com.dravera.pas.services.core.logic.interfaces.ISSPDeviceService;

import java.util.List;

public class LNSConfigIDRetriever {
    // The project's device with the given name, or null.
    public static ISSPDevice findIPasDevice(IPasProject project, String deviceName) {
        ISSPDeviceService service = (ISSPDeviceService) PASServicePlugin.getPASService(ISSPDeviceService.class);
        List<ISSPDevice> devices = service == null ? null : service.getAllSSPDevices(project);
        if (devices == null) {
            return null;
        }
        for (ISSPDevice device : devices) {
            if (deviceName.equals(device.getName())) {
                return device;
            }
        }
        return null;
    }
}
