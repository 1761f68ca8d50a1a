/*
 * Runs an online-change compile for one device after a full build of the project folder. The build
 * callback records each project it is given and copies the POU checksums that NetworkBuilder holds
 * in a static map. The device is then looked up twice: among the platform's SSP devices, which are
 * passed to the compiler, and in the build result, whose runtime entities supply the front-end
 * outputs. Each runtime entity yields its documents and then one result line, all returned in
 * order for the caller to print.
 */
package com.dravera.pas.hal.builder.example;

import com.dravera.pas.hal.builder.internal.resources.Messages;
import com.dravera.pas.hal.builder.runtimemodel.logic.NetworkBuilder;
import com.dravera.pas.hal.builder.runtimemodel.logic.internal.OnlineChangeCompilerBackend;
import com.dravera.pas.hal.builder.runtimemodel.systementities.systementities.impl.HalRuntimeEntityImpl;
import com.dravera.pas.platform.logic.resources.IPasProject;
import com.dravera.pas.services.core.logic.PASServicePlugin;
import com.dravera.pas.services.core.logic.interfaces.ISSPDevice;
import com.dravera.pas.services.core.logic.interfaces.ISSPDeviceService;
import com.dravera.pas.sspbuildsystem.logic.util.DocumentUtils;
import com.dravera.pas.sspbuildsystem.model.ISystemEntity;
import com.dravera.pas.sspbuildsystem.model.PilzDevice;
import com.dravera.ssp.compiler.frontend.interfaces.IFrontendOutput;
import com.dravera.ssp.compiler.frontend.interfaces.ISourceDocument;
import com.dravera.ssp.compiler.frontend.interfaces.IRuntimeConfigGeneratorOutput;
import com.dravera.ssp.xmlmodel.core.basicdoctypes.SSPDocumentType;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

/**
 * {@code onlinechange <project folder> <device> [<POU>.<variable>:<type>]}: what the tool's online-change command
 * does after a build: for each runtime (ST; FS with two channels) of the device, OnlineChangeCompilerBackend
 * compiles the channels' front-end outputs, the changed POU getting the new variable, then prints the documents
 * and the result message.
 */
public final class OnlineChangeCommand {

    /** A POU changed by one added variable. */
    private record Changed(String getName, String getKind, String getType, ISourceDocument getDocument,
            List<Variable> getVariables) implements IFrontendOutput {
    }

    private OnlineChangeCommand() {
    }

    /**
     * The device name defaults to PLC1 when only the folder is given; the change is optional, and
     * without it every POU is compiled unchanged.
     */
    static void run(String[] args) throws Exception {
        onlineChange(Paths.get(args[1]), args.length > 2 ? args[2] : "PLC1", args.length > 3 ? args[3] : null) //$NON-NLS-1$
                .forEach(System.out::println);
    }

    /** The output lines: per runtime its documents (name and XML) and the result message. */
    @SuppressWarnings("unchecked")
    public static List<String> onlineChange(Path folder, String deviceName, String change) throws Exception {
        // Filled during the build and handed to each back-end compile.
        Map<String, Long> checksums = new HashMap<>();
        List<IPasProject> project = new ArrayList<>();
        // The field is static, so get(null) reads it; setAccessible is needed because the field is
        // private.
        Field crcs = NetworkBuilder.class.getDeclaredField("_mapPouToCRC"); //$NON-NLS-1$
        crcs.setAccessible(true);
        // The callback runs while the build is in progress, copying the map's entries each time it
        // is called; later calls overwrite keys seen earlier.
        List<PilzDevice> devices = BuildCommand.build(folder, p -> {
            project.add(p);
            try {
                checksums.putAll((Map<String, Long>) crcs.get(null));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }).getDevices();
        List<String> out = new ArrayList<>();
        // Requires the callback to have run at least once, since only the first recorded project
        // is searched. Names are compared exactly, with case.
        ISSPDevice device = ((ISSPDeviceService) PASServicePlugin.getPASService(ISSPDeviceService.class))
                .getAllSSPDevices(project.get(0)).stream().filter(d -> d.getName().equals(deviceName)).findFirst().orElse(null);
        // No matching device gives a single not-reachable line, and no runtime is compiled.
        if (device == null) {
            out.add(deviceName + ": " + Messages.getOnlineChangeOverallResultString(Messages.CC_ERROR_NOT_REACHABLE)); //$NON-NLS-1$
            return out;
        }
        // Splits at dots and colons, so Motor.speed:INT becomes Motor, speed and INT. The POU name
        // must be first, the variable second and the type third.
        String[] c = change == null ? null : change.split("[.:]"); //$NON-NLS-1$
        // Throws NoSuchElementException if the build produced no device with this name.
        for (ISystemEntity entity : devices.stream().filter(d -> d.getDeviceName().equals(deviceName)).findFirst()
                .orElseThrow().getSystemEntities()) {
            // Entities of other types are skipped and add no lines.
            if (entity instanceof HalRuntimeEntityImpl runtime) {
                List<List<IFrontendOutput>> inputs = new ArrayList<>();
                // Only the first compiler input is read; each of its outputs becomes one list,
                // channel A first.
                for (IRuntimeConfigGeneratorOutput o : runtime.getCompilerInputs().get(0).getOutputs()) {
                    // A POU matches by name, ignoring case; it is replaced by a copy whose
                    // variables are the old ones followed by one VAR variable with the given name
                    // and type.
                    inputs.add(o.getPous().stream().map(e -> c == null || !e.getName().equalsIgnoreCase(c[0]) ? e
                            : new Changed(e.getName(), e.getKind(), e.getType(), e.getDocument(), Stream.concat(e.getVariables()
                                    .stream(), Stream.of(new IFrontendOutput.Variable("VAR", c[1], c[2]))).toList())) //$NON-NLS-1$
                            .toList());
                }
                // With two or more channels the second list is passed as channel B and the
                // dual-channel flag is set; otherwise channel B is null.
                int channels = runtime.getNumberOfChannelsEntityRunsOn();
                List<SSPDocumentType> documents = new ArrayList<>();
                // Compile appends the documents it produces to the list and reports success as its
                // return value.
                boolean ok = new OnlineChangeCompilerBackend(inputs.get(0), channels > 1 ? inputs.get(1) : null,
                        runtime.getEntityName(), channels > 1, channels, checksums).Compile(device, documents);
                // Each document appears as its header name on one line, followed by its XML.
                documents.forEach(d -> out.add("document " + d.getDocumentHeader().name() + "\n" + DocumentUtils.toXml(d))); //$NON-NLS-1$ //$NON-NLS-2$
                out.add(runtime.getEntityName() + ": " + (ok ? Messages.PAS_ONLINE_CHANGE_BUILD_SUCEEDED //$NON-NLS-1$
                        : Messages.getOnlineChangeOverallResultString(Messages.CC_ERROR)));
            }
        }
        return out;
    }
}
