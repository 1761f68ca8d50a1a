// Stand-in for com.dravera.pas.iec1131.gui.editor.ld.model.lld.NEContact (outside component): the LD editor's EMF model.
package com.dravera.pas.iec1131.gui.editor.ld.model.lld;

public interface NEContact extends PLadderObject, IWithTwoVars {
}
