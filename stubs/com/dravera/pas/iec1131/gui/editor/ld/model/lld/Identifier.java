// Stand-in for com.dravera.pas.iec1131.gui.editor.ld.model.lld.Identifier (outside component): the LD editor's EMF model.
package com.dravera.pas.iec1131.gui.editor.ld.model.lld;

import org.eclipse.emf.ecore.EObject;

public interface Identifier extends EObject {
    String getName();
}
