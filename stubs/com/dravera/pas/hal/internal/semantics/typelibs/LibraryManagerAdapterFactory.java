// Stand-in for the IEC 61131-3 front end's LibraryManagerAdapterFactory: one LibraryManagerAdapter per project.
package com.dravera.pas.hal.internal.semantics.typelibs;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IProject;

public final class LibraryManagerAdapterFactory {
    private static final LibraryManagerAdapterFactory DEFAULT = new LibraryManagerAdapterFactory();
    private final Map<IProject, LibraryManagerAdapter> adapters = new HashMap<>();

    private LibraryManagerAdapterFactory() {
    }

    public static LibraryManagerAdapterFactory getDefault() {
        return DEFAULT;
    }

    public synchronized LibraryManagerAdapter getAdapter(IProject project) {
        return adapters.computeIfAbsent(project, LibraryManagerAdapter::new);
    }
}
