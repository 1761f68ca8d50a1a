// Stand-in for com.dravera.pas.platform.deployment2.logic.AbstractDeploymentTarget (outside component): a device that resources are deployed to.
package com.dravera.pas.platform.deployment2.logic;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractDeploymentTarget {
    private final String id;
    private final String name;
    private final List<PLCResource> resources = new ArrayList<PLCResource>();

    protected AbstractDeploymentTarget(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getID() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<PLCResource> getResources() {
        return resources;
    }
}
