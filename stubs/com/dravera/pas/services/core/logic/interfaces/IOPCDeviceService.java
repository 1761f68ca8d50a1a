// Stand-in for com.dravera.pas.services.core.logic.interfaces.IOPCDeviceService (outside component): the OPC server devices of a project.
package com.dravera.pas.services.core.logic.interfaces;

import com.dravera.pas.platform.logic.resources.IPasProject;

import java.util.Collection;

public interface IOPCDeviceService {
    Collection<IOPCDevice> getAllOPCServerDevices(IPasProject project);
}
