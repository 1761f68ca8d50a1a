// Stand-in for com.dravera.pas.platform.deployment2.logic.DeploymentUtilities (outside component): look-ups in the deployment model.
package com.dravera.pas.platform.deployment2.logic;

import com.dravera.pas.platform.deployment2.deploymentModel.Task;
import com.dravera.pas.platform.deployment2.internal.logic.DeploymentController;
import com.dravera.pas.platform.logic.resources.IPasProject;
import com.dravera.pas.platform.logicaladdress.model.Link;
import com.dravera.pas.platform.logicaladdress.model.Link.Domain;

import java.util.ArrayList;
import java.util.List;

public class DeploymentUtilities {
    public static AbstractDeploymentTarget findDeploymentTarget(IPasProject project, String deviceName) {
        for (AbstractDeploymentTarget target : DeploymentController.getInstance(project).getDeploymentTargets(false)) {
            if (target.getName().equals(deviceName)) {
                return target;
            }
        }
        return null;
    }

    public static List<PLCResource> getResources(IPasProject project, String deviceName) {
        AbstractDeploymentTarget target = findDeploymentTarget(project, deviceName);
        return target == null ? new ArrayList<PLCResource>() : target.getResources();
    }

    // The links deployed to the task, only those of the domain unless it is null.
    public static List<Link> getDeployedLeafLinks(Task task, Domain domain) {
        List<Link> result = new ArrayList<Link>();
        for (Link link : task.getDeployments()) {
            if (domain == null || link.getDomain() == domain) {
                result.add(link);
            }
        }
        return result;
    }

    public static int getNoOfDeployments(Task task) {
        return task.getDeployments().size();
    }
}
