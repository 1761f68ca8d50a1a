package com.dravera.pas.hal.builder.example;

import java.nio.file.Paths;

import com.dravera.pas.hal.builder.runtimemodel.logic.ToolAdapterVersionReader;

/** {@code version <plugin folder> <tool adapter>}: prints the tool adapter's version. */
final class VersionCommand {

    private VersionCommand() {
    }

    static void run(final String[] args) {
        if (args.length < 3) {
            System.out.println("usage: Main version <plugin folder> <tool adapter>"); //$NON-NLS-1$
            return;
        }
        final ToolAdapterVersionReader reader;
        try {
            // System.load takes absolute paths only; the tool passes its installed plug-in folder.
            reader = new ToolAdapterVersionReader(Paths.get(args[1]).toAbsolutePath().toString());
        } catch (final UnsatisfiedLinkError e) {
            System.out.println("cannot load the version library: " + e.getMessage()); //$NON-NLS-1$
            return;
        }
        final String version = reader.getToolApapterVersion(args[2]);
        System.out.println(version == null || version.isEmpty() ? "no version for tool adapter " + args[2] //$NON-NLS-1$
                : args[2] + " " + version); //$NON-NLS-1$
    }
}
