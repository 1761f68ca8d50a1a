// Stand-in for com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.ActionContainer (outside component): the SFC editor's EMF model.
package com.dravera.pas.iec1131.gui.editor.sfc.model.sfc;

public interface ActionContainer extends IWithLabel {
    String getId();
    Qualifier getQualifier();
}
