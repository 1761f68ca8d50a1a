// Stand-in for com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.Qualifier (outside component): the SFC editor's EMF model.
package com.dravera.pas.iec1131.gui.editor.sfc.model.sfc;

import org.eclipse.emf.common.util.Enumerator;

public enum Qualifier implements Enumerator {
    N(0), P0(1), P1(2);

    private final int value;

    Qualifier(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name();
    }

    public String getLiteral() {
        return name();
    }
}
