// Stand-in for the IEC 61131-3 front end's LibraryManagerAdapter: stored data of a project's library POUs.
package com.dravera.pas.hal.internal.semantics.typelibs;

import org.eclipse.core.resources.IProject;

public class LibraryManagerAdapter {
    public LibraryManagerAdapter(IProject project) {
    }

    /** The POU type name (PROGRAM, FUNCTION_BLOCK, FUNCTION) of a library POU, or null. */
    public String getPouType(String pouName) {
        return null;
    }

    public String getPouVarSource(String pouName) {
        return null;
    }

    /** The stored ladder diagram (XMI) of a library LD POU, or null. */
    public String getLadderLibPOUXMI(String pouName) {
        return null;
    }
}
