// Stand-in for com.dravera.pas.iec1131.gui.editor.ld.model.lld.InputSocket (outside component): the LD editor's EMF model.
package com.dravera.pas.iec1131.gui.editor.ld.model.lld;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface InputSocket extends EObject {
    Identifier getSocketIdentifier();
    EList<OutputSocket> getOutputs();
    PLadderObject getParent();
}
