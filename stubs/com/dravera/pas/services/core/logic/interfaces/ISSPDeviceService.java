// Stand-in for com.dravera.pas.services.core.logic.interfaces.ISSPDeviceService (outside component): the safety PLC devices of a project.
package com.dravera.pas.services.core.logic.interfaces;

import com.dravera.pas.platform.logic.resources.IPasProject;

import java.util.List;

public interface ISSPDeviceService {
    List<ISSPDevice> getAllSSPDevices(IPasProject project);
}
