// Stand-in for com.dravera.pas.platform.deployment2.logic.PLCResource (outside component): a standard or fail-safe (FS) resource of a device with its tasks.
package com.dravera.pas.platform.deployment2.logic;

import com.dravera.pas.platform.deployment2.deploymentModel.Task;

import java.util.ArrayList;
import java.util.List;

public class PLCResource {
    private final AbstractDeploymentTarget device;
    private final String interfaceName;
    private final String resourceSSPName;
    private final boolean fs;
    private final List<Task> tasks = new ArrayList<Task>();

    // Creates the resource and adds it to the device's resources.
    public PLCResource(AbstractDeploymentTarget device, String interfaceName, String resourceSSPName, boolean fs) {
        this.device = device;
        this.interfaceName = interfaceName;
        this.resourceSSPName = resourceSSPName;
        this.fs = fs;
        if (device != null) {
            device.getResources().add(this);
        }
    }

    public AbstractDeploymentTarget getDevice() {
        return device;
    }

    public String getInterfaceName() {
        return interfaceName;
    }

    public String getResourceSSPName() {
        return resourceSSPName;
    }

    public boolean isFS() {
        return fs;
    }

    public List<Task> getTasks() {
        return tasks;
    }
}
