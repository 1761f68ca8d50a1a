// Stand-in for com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.Divergent (outside component): the SFC editor's EMF model.
package com.dravera.pas.iec1131.gui.editor.sfc.model.sfc;

public interface Divergent extends IWithMultipleConnections {
    BranchType getBranchType();
    IWithMultipleConnections getInput();
}
