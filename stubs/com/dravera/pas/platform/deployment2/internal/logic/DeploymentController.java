// Stand-in for com.dravera.pas.platform.deployment2.internal.logic.DeploymentController (outside component): the deployment targets of a project.
package com.dravera.pas.platform.deployment2.internal.logic;

import com.dravera.pas.platform.deployment2.logic.AbstractDeploymentTarget;
import com.dravera.pas.platform.logic.resources.IPasProject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeploymentController {
    private static final Map<IPasProject, DeploymentController> INSTANCES = new HashMap<IPasProject, DeploymentController>();
    private final List<AbstractDeploymentTarget> targets = new ArrayList<AbstractDeploymentTarget>();

    public static synchronized DeploymentController getInstance(IPasProject project) {
        return INSTANCES.computeIfAbsent(project, p -> new DeploymentController());
    }

    // The live list of the project's targets; the flag is not evaluated by this stand-in.
    public List<AbstractDeploymentTarget> getDeploymentTargets(boolean refresh) {
        return targets;
    }
}
