// Stand-in for the IEC 61131-3 front end's CCodeGeneratorFactory: holds the AST and the channel B merge sources for
// the C code generation of a build.
package com.dravera.pas.hal.ccodegenerator.factory;

import com.dravera.pas.hal.AstController;
import com.dravera.ssp.compiler.frontend.interfaces.ISourceDocument;

import java.util.ArrayList;
import java.util.Collection;

public final class CCodeGeneratorFactory {
    private static AstController astCntrl;
    private static final Collection<ISourceDocument> mergeSources = new ArrayList<>();

    private CCodeGeneratorFactory() {
    }

    public static synchronized void setAstCntrl(AstController astController) {
        astCntrl = astController;
    }

    /** Sets the AST and adds the sources to be merged into the generated channel B code. */
    public static synchronized void setAstCntrl(AstController astController, Collection<ISourceDocument> mergers) {
        astCntrl = astController;
        mergeSources.addAll(mergers);
    }

    /** Forgets the merge sources of the current generation. */
    public static synchronized void reset() {
        mergeSources.clear();
    }

    /** Forgets everything of the finished build. */
    public static synchronized void postBuildReset() {
        mergeSources.clear();
        astCntrl = null;
    }
}
