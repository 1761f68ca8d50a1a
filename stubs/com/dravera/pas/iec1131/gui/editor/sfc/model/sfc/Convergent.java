// Stand-in for com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.Convergent (outside component): the SFC editor's EMF model.
package com.dravera.pas.iec1131.gui.editor.sfc.model.sfc;

public interface Convergent extends IWithMultipleConnections {
    BranchType getBranchType();
    IWithMultipleConnections getOutput();
}
