// Stand-in for com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.WithName (outside component): the SFC editor's EMF model.
package com.dravera.pas.iec1131.gui.editor.sfc.model.sfc;

import org.eclipse.emf.ecore.EObject;

public interface WithName extends EObject {
    String getName();
    String getId();
}
