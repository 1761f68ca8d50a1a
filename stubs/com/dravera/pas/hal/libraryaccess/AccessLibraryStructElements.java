// Stand-in for the IEC 61131-3 front end's AccessLibraryStructElements: the structures the system library predefines.
package com.dravera.pas.hal.libraryaccess;

import java.util.ArrayList;
import java.util.List;

public class AccessLibraryStructElements {
    private final List<String> predefinedStructs = new ArrayList<>();

    /** The names of the predefined structures of the loaded system library. */
    public List<String> getAllPredefinedStructs() {
        return predefinedStructs;
    }
}
