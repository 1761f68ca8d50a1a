package com.dravera.pas.hal.builder.example;

import com.dravera.pas.hal.builder.runtimemodel.logic.CompilerInput;
import com.dravera.pas.hal.builder.runtimemodel.logic.NetworkBuilder;
import com.dravera.pas.hal.builder.runtimemodel.logic.internal.Activator;
import com.dravera.pas.hal.builder.runtimemodel.systementities.systementities.HalPouSource;
import com.dravera.pas.hal.builder.runtimemodel.systementities.systementities.impl.HalRuntimeEntityImpl;
import com.dravera.pas.platform.deployment2.deploymentModel.Task;
import com.dravera.pas.platform.deployment2.internal.logic.DeploymentController;
import com.dravera.pas.platform.deployment2.logic.AbstractDeploymentTarget;
import com.dravera.pas.platform.deployment2.logic.PLCResource;
import com.dravera.pas.platform.interaspect.interfaceModel.IMInterface;
import com.dravera.pas.platform.interaspect.services.logicaladdress.LinkResolverService;
import com.dravera.pas.platform.logic.buildsystemprovider.BuildContext;
import com.dravera.pas.platform.logic.buildsystemprovider.IBuildSystemCallback;
import com.dravera.pas.platform.logic.marker.util.PlatformMarkerUtil;
import com.dravera.pas.platform.logic.resources.IPasProject;
import com.dravera.pas.platform.logicaladdress.model.Link;
import com.dravera.pas.services.core.logic.PASServicePlugin;
import com.dravera.pas.services.core.logic.interfaces.IDDFService;
import com.dravera.pas.services.core.logic.interfaces.IOPCDevice;
import com.dravera.pas.services.core.logic.interfaces.IOPCDeviceService;
import com.dravera.pas.services.core.logic.interfaces.ISSPDevice;
import com.dravera.pas.services.core.logic.interfaces.ISSPDeviceService;
import com.dravera.pas.sspbuildsystem.logic.internal.BuildManager;
import com.dravera.pas.sspbuildsystem.logic.util.DocumentUtils;
import com.dravera.pas.sspbuildsystem.model.FirmwareInformation;
import com.dravera.pas.sspbuildsystem.model.ISystemEntity;
import com.dravera.pas.sspbuildsystem.model.NetworkRuntime;
import com.dravera.pas.sspbuildsystem.model.PilzDevice;
import com.dravera.ssp.compiler.frontend.interfaces.ISourceDocument;
import com.dravera.ssp.xmlmodel.core.basicdoctypes.SSPDocumentType;
import com.dravera.ssp.xmlmodel.core.basictypes.SSPDocRefContentDC;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.core.runtime.spi.RegistryStrategy;
import org.eclipse.core.runtime.ContributorFactorySimple;
import org.eclipse.core.internal.runtime.InternalPlatform;
import org.eclipse.core.runtime.preferences.IPreferencesService;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.ui.internal.Workbench;
import org.eclipse.ui.internal.util.PrefUtil;
import org.osgi.framework.BundleContext;
import org.osgi.util.tracker.ServiceTracker;

import sun.misc.Unsafe;

/**
 * {@code build <project folder>}: what the tool's build system does for a project. It sets up the
 * network of the folder's {@code network.txt} (devices, resources, tasks, deployments and the
 * device services), the Eclipse runtime pieces (extension registry with the builder's plugin.xml
 * and the diagnostic code getter, the builder's Activator, the preferences), then runs NetworkBuilder's
 * preBuild, buildRuntimeModel, for each device buildXmlModels, getDataFlowDocuments and phase two, then
 * phase three and postBuild, and prints the markers, whether the build failed, the system entities of
 * each device with the sources compiled for them and the device's documents.
 */
public final class BuildCommand {

    /** The namespace of the builder's bundle, that of its extension point. */
    private static final String BUILDER = "com.dravera.pas.hal.builder.runtimemodel.logic"; //$NON-NLS-1$

    /** A deployed program: an instance of a POU, the interface a deployment link resolves to. */
    private record Rtp(String getId, String getInterfaceName, String getDisplayName) implements IMInterface {
    }

    /** A device as the tool's device service sees it; LNS configuration IDs are kept by entity. */
    private record SspDevice(String getName, IPasProject getIPasProject, String getOrderNo, int getReleaseCycleNumber,
            Map<String, String> lnsConfigIds) implements ISSPDevice {
        @Override
        public void storeLNSConfigID(String logicalId, String configId) {
            lnsConfigIds.put(logicalId, configId);
        }
    }

    /** An OPC server device of the project. */
    private record Opc(IOPCDevice.OPCType getOPCType, boolean isOPCUAFixedPointCapable) implements IOPCDevice {
    }

    /** The documents of the last build by device name: its XML documents, then the data flow document references. */
    public static final Map<String, List<Object>> DOCUMENTS = new HashMap<>();

    private BuildCommand() {
    }

    static void run(String[] args) throws Exception {
        NetworkRuntime runtime;
        try {
            runtime = build(Paths.get(args[1]));
        } catch (IOException | IllegalArgumentException e) {
            System.out.println("cannot build " + args[1] + ": " + e.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$
            return;
        }
        PlatformMarkerUtil.getMarkers().forEach(System.out::println);
        System.out.println(BuildManager.hasBuildFailed() ? "build failed" : "build succeeded"); //$NON-NLS-1$ //$NON-NLS-2$
        for (PilzDevice device : runtime.getDevices()) {
            for (ISystemEntity entity : device.getSystemEntities()) {
                System.out.println(device.getDeviceName() + ": " + entity.getEntityName() + " " + entity.getLogicalId()); //$NON-NLS-1$ //$NON-NLS-2$
                if (entity instanceof HalRuntimeEntityImpl runtimeEntity) {
                    for (CompilerInput input : runtimeEntity.getCompilerInputs()) {
                        System.out.println("  channel A: " + names(input.getRtpSources().getChASources())); //$NON-NLS-1$
                        System.out.println("  channel B: " + names(input.getRtpSources().getChBSources())); //$NON-NLS-1$
                        for (ISourceDocument pseudo : input.getPseudoDocs()) {
                            System.out.println("  " + (pseudo.getVarContents() + pseudo.getCodeContents()).replace("\n", "\n  ")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                        }
                    }
                }
            }
            for (Object doc : DOCUMENTS.getOrDefault(device.getDeviceName(), List.of())) {
                System.out.print(doc instanceof SSPDocumentType d ? "document " + d.getDocumentHeader().name() + " (" //$NON-NLS-1$ //$NON-NLS-2$
                        + d.getDocumentHeader().contentType() + ")\n" + DocumentUtils.toXml(d) //$NON-NLS-1$
                        : "data flow document " + ((SSPDocRefContentDC) doc).getValue() + "\n"); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
    }

    private static String names(Collection<ISourceDocument> docs) {
        return docs.stream().map(d -> d.getName() + " (" + (d.getVarContents() + d.getCodeContents()).lines().count() + " lines)") //$NON-NLS-1$ //$NON-NLS-2$
                .collect(Collectors.joining(", ")); //$NON-NLS-1$
    }

    /**
     * Opens the project folder, sets up its network and builds its runtime model. The markers are
     * in {@link PlatformMarkerUtil#getMarkers()} and the outcome in {@link BuildManager}.
     *
     * @return the built runtime, with the system entities added to its devices
     */
    public static NetworkRuntime build(Path folder) throws Exception {
        return build(folder, p -> {
        });
    }

    /** As {@link #build(Path)}; the build system's services are asked about the project before postBuild. */
    public static NetworkRuntime build(Path folder, Consumer<IPasProject> beforePostBuild) throws Exception {
        IPasProject project = Host.open(folder);
        NetworkRuntime runtime = loadNetwork(project, folder.resolve("network.txt")); //$NON-NLS-1$
        startEclipse();
        DOCUMENTS.clear();
        PlatformMarkerUtil.getMarkers().clear();
        BuildManager.startBuild(runtime);
        BuildContext<?> context = new BuildContext<>(project);
        IBuildSystemCallback callback = new IBuildSystemCallback() {
            @Override
            public boolean isCleanBuild() {
                return true;
            }

            @Override
            public void setCurrentBuildTaskName(String name) {
            }
        };
        NetworkBuilder builder = new NetworkBuilder();
        builder.preBuild(context, runtime, callback);
        try {
            if (!builder.buildRuntimeModel(context, runtime, callback)) {
                BuildManager.setHasBuildFailed();
            } else {
                for (PilzDevice device : runtime.getDevices()) {
                    List<Object> documents = new ArrayList<>(builder.buildXmlModels(context, device, callback));
                    documents.addAll(builder.getDataFlowDocuments(context, device));
                    Optional.ofNullable(builder.phaseTwoXmlModelCreation(context, device)).ifPresent(documents::addAll);
                    DOCUMENTS.put(device.getDeviceName(), documents);
                }
                builder.phaseThreeXmlModelCreation(context, runtime);
            }
        } finally {
            beforePostBuild.accept(project);
            builder.postBuild(runtime);
            BuildManager.endBuild();
        }
        return runtime;
    }

    /**
     * Reads the network description: its devices with their deployment targets, resources and
     * tasks, each deployment as a link resolving to its program; registers the device services.
     */
    static NetworkRuntime loadNetwork(IPasProject project, Path file) throws IOException {
        NetworkRuntime runtime = new NetworkRuntime();
        List<ISSPDevice> sspDevices = new ArrayList<>();
        Map<String, String> firmwares = new HashMap<>();
        List<IOPCDevice> opcServers = new ArrayList<>();
        AbstractDeploymentTarget target = null;
        PLCResource resource = null;
        for (String line : Files.readAllLines(file)) {
            String[] f = line.trim().split("\\s+", 6); //$NON-NLS-1$
            switch (f[0]) {
            case "device": //$NON-NLS-1$
                if (f.length < 6) {
                    throw new IllegalArgumentException("bad device line: " + line); //$NON-NLS-1$
                }
                int cycle = Integer.parseInt(f[3]);
                new PilzDevice(runtime, f[1], Long.parseLong(f[2]), f[5], true, new FirmwareInformation(cycle, f[4]));
                sspDevices.add(new SspDevice(f[1], project, f[2], cycle, new HashMap<>()));
                firmwares.put(f[2] + '/' + cycle, f[4]);
                target = new AbstractDeploymentTarget(f[1], f[1]) {
                };
                DeploymentController.getInstance(project).getDeploymentTargets(false).add(target);
                break;
            case "resource": //$NON-NLS-1$
                resource = new PLCResource(target, f[1], f[1], "FS".equals(f[2])); //$NON-NLS-1$
                break;
            case "task": //$NON-NLS-1$
                Task task = new Task(project, f[1]);
                resource.getTasks().add(task);
                for (String deployment : line.trim().split("\\s+")) { //$NON-NLS-1$
                    String[] instanceAndPou = deployment.split(":"); //$NON-NLS-1$
                    if (instanceAndPou.length == 2) {
                        HalPouSource pou = findPou(project, instanceAndPou[1]);
                        Link link = new Link(Link.Domain.IEC1131,
                                List.of(target.getName(), resource.getInterfaceName(), task.getName(), instanceAndPou[0]),
                                Arrays.asList(null, null, null, pou.getName()));
                        LinkResolverService.getInstance().register(project, link, new Rtp(pou.getId(), instanceAndPou[0], pou.getName()));
                        task.getDeployments().add(link);
                    }
                }
                break;
            case "opcserver": //$NON-NLS-1$
                opcServers.add(new Opc(IOPCDevice.OPCType.valueOf(f[1]), f.length > 2 && "fixed".equals(f[2]))); //$NON-NLS-1$
                break;
            default: // comments and empty lines
            }
        }
        PASServicePlugin.registerPASService(ISSPDeviceService.class, (ISSPDeviceService) p -> sspDevices);
        PASServicePlugin.registerPASService(IDDFService.class,
                (IDDFService) (orderNo, cycle) -> firmwares.get(orderNo + '/' + cycle));
        PASServicePlugin.registerPASService(IOPCDeviceService.class, (IOPCDeviceService) p -> opcServers);
        return runtime;
    }

    private static HalPouSource findPou(IPasProject project, String name) {
        return project.getModel().getChildren().stream()
                .filter(c -> c instanceof HalPouSource s && name.equalsIgnoreCase(s.getName()))
                .map(HalPouSource.class::cast).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("unknown program " + name)); //$NON-NLS-1$
    }

    /**
     * The tool's preferences: the preferences service answers from the system properties named by the key (e.g.
     * -DpilzGccDir=...), the compiler directories defaulting to an existing one (the JDK's); the workbench's
     * preference store; a running workbench, in which the builder reports build results as markers.
     */
    private static void startPreferences() throws Exception {
        IPreferencesService service = (IPreferencesService) Proxy.newProxyInstance(IPreferencesService.class.getClassLoader(),
                new Class<?>[] { IPreferencesService.class }, (p, m, a) -> !m.getName().equals("getString") ? null //$NON-NLS-1$
                        : System.getProperty((String) a[1], ((String) a[1]).endsWith("Dir") ? System.getProperty("java.home") : (String) a[2])); //$NON-NLS-1$ //$NON-NLS-2$
        BundleContext context = (BundleContext) Proxy.newProxyInstance(BundleContext.class.getClassLoader(),
                new Class<?>[] { BundleContext.class }, (p, m, a) -> null);
        Field tracker = InternalPlatform.class.getDeclaredField("preferencesTracker"); //$NON-NLS-1$
        tracker.setAccessible(true);
        tracker.set(InternalPlatform.getDefault(), new ServiceTracker<>(context, IPreferencesService.class, null) {
            @Override
            public IPreferencesService getService() {
                return service;
            }
        });
        PreferenceStore store = new PreferenceStore();
        PrefUtil.setUICallback(new PrefUtil.ICallback() {
            @Override
            public IPreferenceStore getPreferenceStore() {
                return store;
            }

            @Override
            public void savePreferences() {
            }
        });
        Field unsafe = Unsafe.class.getDeclaredField("theUnsafe"); //$NON-NLS-1$
        unsafe.setAccessible(true);
        Object workbench = ((Unsafe) unsafe.get(null)).allocateInstance(Workbench.class);
        Field running = Workbench.class.getDeclaredField("runEventLoop"); //$NON-NLS-1$
        running.setAccessible(true);
        running.setBoolean(workbench, true);
        Field instance = Workbench.class.getDeclaredField("instance"); //$NON-NLS-1$
        instance.setAccessible(true);
        instance.set(null, workbench);
    }

    /** What OSGi does once: the extension registry with the contributions, the started Activator. */
    private static synchronized void startEclipse() throws Exception {
        if (RegistryFactory.getRegistry() != null) {
            return;
        }
        ChannelB.start();
        startPreferences();
        IExtensionRegistry registry = RegistryFactory.createRegistry(new RegistryStrategy(null, null), null, null);
        RegistryFactory.setDefaultRegistryProvider(() -> registry);
        try (InputStream in = Activator.getDefault().getBundle().getEntry("plugin.xml").openStream()) { //$NON-NLS-1$
            registry.addContribution(in, ContributorFactorySimple.createContributor(BUILDER), false, BUILDER, null, null);
        }
        String host = DiagCodeGetter.class.getPackageName();
        String getter = "<plugin><extension point=\"" + BUILDER + ".DiagCodeGetter\"><getter class=\"" //$NON-NLS-1$ //$NON-NLS-2$
                + DiagCodeGetter.class.getName() + "\"/></extension></plugin>"; //$NON-NLS-1$
        registry.addContribution(new ByteArrayInputStream(getter.getBytes(StandardCharsets.UTF_8)),
                ContributorFactorySimple.createContributor(host), false, host, null, null);
    }
}
