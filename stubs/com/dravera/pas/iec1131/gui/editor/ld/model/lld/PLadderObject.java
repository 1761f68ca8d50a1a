// Stand-in for com.dravera.pas.iec1131.gui.editor.ld.model.lld.PLadderObject (outside component): the LD editor's EMF model.
package com.dravera.pas.iec1131.gui.editor.ld.model.lld;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface PLadderObject extends EObject {
    String getId();
    EList<InputSocket> getInputSockets();
    EList<OutputSocket> getOutputSockets();
}
