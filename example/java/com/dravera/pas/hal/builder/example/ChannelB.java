package com.dravera.pas.hal.builder.example;

import com.dravera.pas.hal.builder.runtimemodel.logic.GeneratedPouContents;
import com.dravera.pas.hal.builder.runtimemodel.logic.HalPouSourceUtils;
import com.dravera.pas.hal.builder.runtimemodel.logic.internal.Activator;
import com.dravera.pas.hal.builder.runtimemodel.logic.internal.EscapedErrorException;
import com.dravera.pas.hal.builder.runtimemodel.systementities.systementities.HalPouSource;
import com.dravera.pas.hal.builder.runtimemodel.systementities.systementities.POULanguage;
import com.dravera.pas.platform.model.Project;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.MalformedURLException;
import java.nio.file.Paths;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * {@code chb <project folder> <POU>}: an LD or SFC POU translated to channel A, then for an FS
 * resource to channel B. Also what OSGi would do for channel B: start the builder's Activator with its
 * bundle, whose entries (the AGG grammars) are the files of src/main/resources or the classpath.
 */
public final class ChannelB {

    private ChannelB() {
    }

    /** Starts the Activator once. */
    public static synchronized void start() throws Exception {
        if (Activator.getDefault() != null) {
            return;
        }
        Bundle bundle = proxy(Bundle.class, "getEntry", path -> {
            File file = new File("src/main/resources", path);
            try {
                return file.isFile() ? file.toURI().toURL() : ChannelB.class.getClassLoader().getResource(path);
            } catch (MalformedURLException e) {
                return null;
            }
        });
        new Activator().start(proxy(BundleContext.class, "getBundle", x -> bundle));
    }

    /** An implementation of the interface that answers only the named method. */
    private static <T> T proxy(Class<T> type, String method, java.util.function.Function<String, Object> answer) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type },
                (p, m, a) -> m.getName().equals(method) ? answer.apply(a == null ? null : (String) a[0]) : null));
    }

    static void run(String[] args) throws Exception {
        if (args.length < 3) {
            System.out.println("usage: chb <project folder> <LD or SFC POU name>"); //$NON-NLS-1$
            return;
        }
        Project project = Host.open(Paths.get(args[1])).getModel();
        start();
        HalPouSource pou = project.getChildren().stream()
                .filter(c -> c instanceof HalPouSource s && args[2].equalsIgnoreCase(s.getName()))
                .map(HalPouSource.class::cast).findFirst().orElse(null);
        if (pou == null || (pou.getLanguage() != POULanguage.LD && pou.getLanguage() != POULanguage.SFC)) {
            System.out.println((pou == null ? "unknown POU: " : "not an LD or SFC POU: ") + args[2]); //$NON-NLS-1$ //$NON-NLS-2$
            return;
        }
        for (boolean fs : new boolean[] { false, true }) {
            try {
                GeneratedPouContents contents = pou.getLanguage() == POULanguage.LD
                        ? HalPouSourceUtils.loadLDPouContents(pou, project, fs, null)
                        : HalPouSourceUtils.loadSFCPouContents(pou, project, fs);
                System.out.println(fs ? "==== channel B ====\n" + contents.getFsVarContents() + contents.getFsCodeContents() //$NON-NLS-1$
                        : "==== channel A ====\n" + contents.getStVarContents() + contents.getStCodeContents()); //$NON-NLS-1$
            } catch (EscapedErrorException | RuntimeException e) {
                System.out.println(pou.getLanguage() + " POU " + pou.getName() + " failed: " + e.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
    }
}
