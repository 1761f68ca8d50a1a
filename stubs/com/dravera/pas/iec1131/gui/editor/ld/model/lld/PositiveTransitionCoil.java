// Stand-in for com.dravera.pas.iec1131.gui.editor.ld.model.lld.PositiveTransitionCoil (outside component): the LD editor's EMF model.
package com.dravera.pas.iec1131.gui.editor.ld.model.lld;

public interface PositiveTransitionCoil extends PLadderObject, IWithVarName {
}
