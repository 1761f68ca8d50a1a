// Stand-in for the elementary IEC 61131-3 type that the application parameters' model reports for a link.
package com.dravera.pas.iec1131.aparameters.model;

public class ElementaryType {
    private final String typeName;

    public ElementaryType(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeName() {
        return typeName;
    }
}
