// Stand-in for com.dravera.pas.iec1131.aparameters.model.ApplicationParameter (outside component): a parameter value for a variable.
package com.dravera.pas.iec1131.aparameters.model;

import com.dravera.pas.platform.logicaladdress.model.Link;

public class ApplicationParameter {
    private final Link instanceLink;
    private final String value;
    private final boolean global;
    private final String deploymentTarget;

    // deploymentTarget: the interface name of the resource the parameter is deployed to (null: none).
    public ApplicationParameter(Link instanceLink, String value, boolean global, String deploymentTarget) {
        this.instanceLink = instanceLink;
        this.value = value;
        this.global = global;
        this.deploymentTarget = deploymentTarget;
    }

    public Link getInstanceLink() {
        return instanceLink;
    }

    public String getValue() {
        return value;
    }

    public boolean isGlobal() {
        return global;
    }

    public String getDeploymentTarget() {
        return deploymentTarget;
    }
}
