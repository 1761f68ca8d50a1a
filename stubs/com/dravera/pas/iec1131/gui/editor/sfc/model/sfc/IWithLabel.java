// Stand-in for com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.IWithLabel (outside component): the SFC editor's EMF model.
package com.dravera.pas.iec1131.gui.editor.sfc.model.sfc;

import org.eclipse.emf.ecore.EObject;

public interface IWithLabel extends EObject {
    WithName getAssignment();
}
