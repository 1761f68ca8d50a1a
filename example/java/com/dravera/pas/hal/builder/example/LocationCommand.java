/*
 * Queries HALLocationProvider in the same way the diagnostic services do. A code mapping service
 * whose every method answers null is registered first. The provider is asked whether it provides
 * eight operation proxies, each with a different project context and string answer. All location
 * entries and code mappings are printed before the build. BuildCommand.build then runs with a
 * callback that fires before postBuild: it lists each compiled instance and prints the locations
 * and mappings a second time.
 */
package com.dravera.pas.hal.builder.example;

import com.dravera.pas.hal.builder.runtimemodel.logic.CompilerOutput;
import com.dravera.pas.hal.builder.runtimemodel.logic.HALLocationProvider;
import com.dravera.pas.hal.builder.runtimemodel.systementities.systementities.impl.HalRuntimeEntityImpl;
import com.dravera.pas.platform.model.Project;
import com.dravera.pas.services.core.logic.PASServicePlugin;
import com.dravera.pas.services.core.logic.interfaces.IProjectCodeMapping;
import com.dravera.pas.services.diag.location.IBaseLocationOperation;
import com.dravera.pas.services.diag.location.IGetLocationInformationLinkOperation;
import com.dravera.pas.services.diag.location.ILocationDeviceOperation;
import com.dravera.pas.services.diag.location.ILocationOperation;
import com.dravera.pas.sspbuildsystem.logic.internal.BuildManager;
import com.dravera.pas.sspbuildsystem.model.ISystemEntity;
import com.dravera.pas.sspbuildsystem.model.PilzDevice;
import com.dravera.ssp.compiler.backend.interfaces.model.instanceTable.IFlatInstance;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

import org.eclipse.gmf.runtime.common.core.service.IOperation;

/**
 * {@code location <project folder>}: what the tool's diagnostic services ask HALLocationProvider:
 * whether it provides each kind of operation, then every location entry and code mapping, before
 * the build and once the build has compiled the runtime entities (with their instances; before
 * postBuild, which drops the ladder rung map).
 */
public final class LocationCommand {

    /** The tool's code mapping service: the sample project has no domain model, so it knows no block. */
    private static final IProjectCodeMapping NO_DOMAIN = (IProjectCodeMapping) Proxy.newProxyInstance(
            IProjectCodeMapping.class.getClassLoader(), new Class<?>[] { IProjectCodeMapping.class }, (p, m, a) -> null);

    private LocationCommand() {
    }

    static void run(String[] args) throws Exception {
        Path folder = Paths.get(args[1]);
        Project project = Host.open(folder).getModel();
        // Registered before the provider is queried, so the service holds this proxy while the
        // commands run.
        PASServicePlugin.registerPASService(IProjectCodeMapping.class, NO_DOMAIN);
        HALLocationProvider provider = new HALLocationProvider();
        // Each row gives the operation interface, what getProjectContext returns and what any
        // other method returns. For example, { ILocationDeviceOperation, project, "PLC1" } yields
        // an operation that has the project as its context and "PLC1" from every other method. The
        // rows vary only these two answers.
        Object[][] ops = { { IOperation.class, project, null }, { IBaseLocationOperation.class, project, null },
                { IBaseLocationOperation.class, null, null }, { ILocationOperation.class, project, null },
                { ILocationOperation.class, project, "Conveyor.State" }, { ILocationDeviceOperation.class, project, "" },
                { ILocationDeviceOperation.class, project, "PLC1" },
                { IGetLocationInformationLinkOperation.class, project, null } };
        for (Object[] op : ops) {
            Class<?> kind = (Class<?>) op[0];
            // Answers go by method name only: whatever the method, everything except
            // getProjectContext returns op[2].
            IOperation operation = (IOperation) Proxy.newProxyInstance(kind.getClassLoader(), new Class<?>[] { kind },
                    (p, m, a) -> "getProjectContext".equals(m.getName()) ? op[1] : op[2]);
            // For example, the third row prints "provides IBaseLocationOperation without project:
            // " followed by the provider's answer.
            System.out.println("provides " + kind.getSimpleName() + (op[1] == null ? " without project" : "") //$NON-NLS-1$ //$NON-NLS-2$
                    + (op[2] == null ? "" : " '" + op[2] + "'") + ": " + provider.provides(operation)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        }
        print(provider, project, "before the build"); //$NON-NLS-1$
        try {
            // The consumer runs inside build's finally block, before postBuild, so compiler
            // outputs and the rung map are still present. It also runs when buildRuntimeModel
            // fails; entities without a CompilerOutput are then skipped.
            BuildCommand.build(folder, p -> {
                // These are the devices of the runtime that build handed to
                // BuildManager.startBuild.
                for (PilzDevice device : BuildManager.getNetworkRuntime().getDevices()) {
                    for (ISystemEntity entity : device.getSystemEntities()) {
                        if (entity instanceof HalRuntimeEntityImpl r && r.getCompilerOutput() instanceof CompilerOutput o) {
                            for (IFlatInstance i : o.getInstanceTable().getInstanceTable().getInstances()) {
                                System.out.println("compiled " + i.getFullQualifiedInstanceName() + ": " + i.getPouName() //$NON-NLS-1$ //$NON-NLS-2$
                                        + " " + i.getPouType() + " " + i.getProtectionState()); //$NON-NLS-1$ //$NON-NLS-2$
                            }
                        }
                    }
                }
                // The build reopens the folder and replaces the same-named project in the project
                // manager, so the second query uses the model that p gives.
                print(provider, p.getModel(), "built"); //$NON-NLS-1$
            });
        } catch (IOException | IllegalArgumentException e) {
            // Only an unreadable file, a bad network line or an unknown program ends up here; any
            // other exception propagates out of run.
            System.out.println("cannot build " + folder + ": " + e.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }

    private static void print(HALLocationProvider provider, Project project, String when) {
        Map<String, ?> locations = provider.getAllLocationInformation(project);
        Map<String, ?> mappings = provider.getAllCodeMappings(project);
        System.out.println(when + ": " + locations.size() + " locations, " + mappings.size() + " code mappings"); //$NON-NLS-1$ //$NON-NLS-2$
        // Entries are sorted by the string form of their values, so the printed order does not
        // depend on the map's iteration order.
        locations.entrySet().stream().sorted(Map.Entry.comparingByValue((a, b) -> a.toString().compareTo(b.toString())))
                .forEach(e -> System.out.println("  " + e.getKey() + " " + e.getValue())); //$NON-NLS-1$ //$NON-NLS-2$
        // Mappings are read by the keys "0" up to size minus one; if the keys are not consecutive
        // decimal indices, some lines print null.
        for (int i = 0; i < mappings.size(); i++) {
            System.out.println("  " + i + ": " + mappings.get(String.valueOf(i))); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }
}
