// Stand-in for com.dravera.pas.platform.deployment2.deploymentModel.Task (outside component): a task of a resource with the links deployed to it.
package com.dravera.pas.platform.deployment2.deploymentModel;

import com.dravera.pas.platform.logic.resources.IPasProject;
import com.dravera.pas.platform.logicaladdress.model.Link;

import java.util.ArrayList;
import java.util.List;

public class Task {
    private final IPasProject pasProject;
    private final String name;
    private final List<Link> deployments = new ArrayList<Link>();

    public Task(IPasProject pasProject, String name) {
        this.pasProject = pasProject;
        this.name = name;
    }

    public IPasProject getPasProject() {
        return pasProject;
    }

    public String getName() {
        return name;
    }

    public List<Link> getDeployments() {
        return deployments;
    }
}
