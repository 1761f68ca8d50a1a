// Stand-in for com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.IWithMultipleConnections (outside component): the SFC editor's EMF model.
package com.dravera.pas.iec1131.gui.editor.sfc.model.sfc;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/** A node of the SFC graph; single input/output nodes give one-element lists (the element may be null). */
public interface IWithMultipleConnections extends EObject {
    EList<IWithMultipleConnections> getInputs();
    EList<IWithMultipleConnections> getOutputs();
}
