// Stand-in for com.dravera.pas.iec1131.gui.editor.ld.model.lld.Rung (outside component): the LD editor's EMF model.
package com.dravera.pas.iec1131.gui.editor.ld.model.lld;

import org.eclipse.emf.ecore.EObject;

public interface Rung extends EObject {
    int getNumber();
    Identifier getLabel();
}
