// Stand-in for com.dravera.pas.iec1131.gui.editor.ld.model.lld.LadderDiagram (outside component): the LD editor's EMF model.
package com.dravera.pas.iec1131.gui.editor.ld.model.lld;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface LadderDiagram extends EObject {
    EList<Rung> getRungsExcludingComments();
}
