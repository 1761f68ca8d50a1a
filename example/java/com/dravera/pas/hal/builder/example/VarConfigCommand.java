/*
 * Prints the VAR_CONFIG section that VCCodeGenerator makes from the application parameters. It
 * does this for every resource of every deployment target of the project. The network from
 * network.txt must be loaded into the project before the targets are listed.
 */
package com.dravera.pas.hal.builder.example;

import com.dravera.pas.hal.builder.runtimemodel.logic.codegen.aparams.channelA.VCCodeGenerator;
import com.dravera.pas.iec1131.aparameters.control.AParamDAO;
import com.dravera.pas.platform.deployment2.internal.logic.DeploymentController;
import com.dravera.pas.platform.deployment2.logic.AbstractDeploymentTarget;
import com.dravera.pas.platform.deployment2.logic.PLCResource;
import com.dravera.pas.platform.logic.resources.IPasProject;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * {@code varconfig <project folder>}: the VAR_CONFIG section of the application parameters
 * (the folder's parameters.txt) deployed to each resource of the network (CRLF line endings).
 */
final class VarConfigCommand {

    private VarConfigCommand() {
    }

    /**
     * Main has already checked that the folder argument is present.
     */
    static void run(String[] args) throws Exception {
        Path folder = Paths.get(args[1]);
        IPasProject project;
        VCCodeGenerator generator;
        // A failure to open the project, load the network or build the generator prints one line
        // and ends the command.
        try {
            project = Host.open(folder);
            BuildCommand.loadNetwork(project, folder.resolve("network.txt")); //$NON-NLS-1$
            generator = new VCCodeGenerator(new AParamDAO(project));
        } catch (IOException | RuntimeException e) {
            System.out.println("cannot read " + folder + ": " + e.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$
            return;
        }
        for (AbstractDeploymentTarget device : DeploymentController.getInstance(project).getDeploymentTargets(false)) {
            for (PLCResource resource : device.getResources()) {
                // A null result means no parameters are deployed to that resource; otherwise the
                // section starts on the line after the device and interface name.
                String section = generator.generate(resource);
                System.out.print(device.getName() + "/" + resource.getInterfaceName() + ": " //$NON-NLS-1$ //$NON-NLS-2$
                        + (section == null ? "no VAR_CONFIG section (no parameters deployed)\n" : "\n" + section)); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
    }
}
