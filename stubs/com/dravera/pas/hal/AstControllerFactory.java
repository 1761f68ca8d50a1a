// Stand-in for the IEC 61131-3 front end's AstControllerFactory: one AstController per project.
package com.dravera.pas.hal;

import com.dravera.pas.hal.iec1131parsers.node.Start;
import com.dravera.pas.hal.internal.semantics.typelibs.LibraryManager;
import com.dravera.pas.platform.model.Project;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public final class AstControllerFactory {
    private static final AstControllerFactory INSTANCE = new AstControllerFactory();
    private final Map<Project, AstController> controllers = new HashMap<>();

    private AstControllerFactory() {
    }

    public static AstControllerFactory getInstance() {
        return INSTANCE;
    }

    /** The controller of the project; a new one starts with no elements and an empty library. */
    public synchronized AstController getAstController(Project project) {
        return controllers.computeIfAbsent(project, p -> new AstController(new Start(new LinkedList<>()), new LibraryManager(null)));
    }
}
