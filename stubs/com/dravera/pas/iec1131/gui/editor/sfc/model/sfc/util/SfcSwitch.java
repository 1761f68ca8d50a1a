// Stand-in for com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.util.SfcSwitch (outside component): the SFC model's switch.
package com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.util;

import com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.util.Switch;

/**
 * Calls caseXxx for the object's EClass, then for its supertypes (nearest first), until one
 * returns non-null; otherwise defaultCase.
 */
public class SfcSwitch<T> extends Switch<T> {

    @Override
    protected boolean isSwitchFor(EPackage ePackage) {
        return ePackage == SfcPackage.eINSTANCE;
    }

    @Override
    protected T doSwitch(int classifierID, EObject object) {
        EClass eClass = (EClass) SfcPackage.eINSTANCE.getEClassifiers().get(classifierID);
        List<EClass> classes = new ArrayList<>(eClass.getEAllSuperTypes());
        Collections.reverse(classes);
        classes.add(0, eClass);
        for (EClass c : classes) {
            T result = caseFor(c, object);
            if (result != null) {
                return result;
            }
        }
        return defaultCase(object);
    }

    private T caseFor(EClass eClass, EObject object) {
        return switch (eClass.getName()) {
            case "WithName" -> caseWithName((WithName) object);
            case "IWithMultipleConnections" -> caseIWithMultipleConnections((IWithMultipleConnections) object);
            case "WithConnections" -> caseWithConnections((WithConnections) object);
            case "IWithLabel" -> caseIWithLabel((IWithLabel) object);
            case "ActionContainer" -> caseActionContainer((ActionContainer) object);
            case "Step" -> caseStep((Step) object);
            case "Transition" -> caseTransition((Transition) object);
            case "Jump" -> caseJump((Jump) object);
            case "Divergent" -> caseDivergent((Divergent) object);
            case "Convergent" -> caseConvergent((Convergent) object);
            case "SFCDiagram" -> caseSFCDiagram((SFCDiagram) object);
            default -> null;
        };
    }

    public T caseWithName(WithName object) {
        return null;
    }

    public T caseIWithMultipleConnections(IWithMultipleConnections object) {
        return null;
    }

    public T caseWithConnections(WithConnections object) {
        return null;
    }

    public T caseIWithLabel(IWithLabel object) {
        return null;
    }

    public T caseActionContainer(ActionContainer object) {
        return null;
    }

    public T caseStep(Step object) {
        return null;
    }

    public T caseTransition(Transition object) {
        return null;
    }

    public T caseJump(Jump object) {
        return null;
    }

    public T caseDivergent(Divergent object) {
        return null;
    }

    public T caseConvergent(Convergent object) {
        return null;
    }

    public T caseSFCDiagram(SFCDiagram object) {
        return null;
    }
}
