// Stand-in for com.dravera.pas.iec1131.gui.editor.ld.model.lld.OutputSocket (outside component): the LD editor's EMF model.
package com.dravera.pas.iec1131.gui.editor.ld.model.lld;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface OutputSocket extends EObject {
    Identifier getSocketIdentifier();
    EList<InputSocket> getInputs();
    PLadderObject getParent();
}
