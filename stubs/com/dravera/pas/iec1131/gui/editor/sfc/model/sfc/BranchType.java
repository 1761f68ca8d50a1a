// Stand-in for com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.BranchType (outside component): the SFC editor's EMF model.
package com.dravera.pas.iec1131.gui.editor.sfc.model.sfc;

import org.eclipse.emf.common.util.Enumerator;

public enum BranchType implements Enumerator {
    ALTERNATIVE(0), PARALLEL(1);

    private final int value;

    BranchType(int value) {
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
