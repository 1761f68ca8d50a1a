// Stand-in for com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.WithConnections (outside component): the SFC editor's EMF model.
package com.dravera.pas.iec1131.gui.editor.sfc.model.sfc;

public interface WithConnections extends IWithMultipleConnections {
    IWithMultipleConnections getInput();
    IWithMultipleConnections getOutput();
}
