// Stand-in for com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.Step (outside component): the SFC editor's EMF model.
package com.dravera.pas.iec1131.gui.editor.sfc.model.sfc;

import org.eclipse.emf.common.util.EList;

public interface Step extends WithConnections, IWithLabel {
    boolean getInitial();
    EList<ActionContainer> getActions();
}
