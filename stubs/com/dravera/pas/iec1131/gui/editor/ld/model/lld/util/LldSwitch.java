// Stand-in for com.dravera.pas.iec1131.gui.editor.ld.model.lld.util.LldSwitch (outside component): the LD model's switch.
package com.dravera.pas.iec1131.gui.editor.ld.model.lld.util;

import com.dravera.pas.iec1131.gui.editor.ld.model.lld.*;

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
public class LldSwitch<T> extends Switch<T> {

    @Override
    protected boolean isSwitchFor(EPackage ePackage) {
        return ePackage == LldPackage.eINSTANCE;
    }

    @Override
    protected T doSwitch(int classifierID, EObject object) {
        // A generated switch compares the classifier ID against its package's ID constants,
        // whereas here the ID is used as an index into eINSTANCE's classifier list, which is how
        // Ecore numbers the classifiers of a package built at run time.
        EClass eClass = (EClass) LldPackage.eINSTANCE.getEClassifiers().get(classifierID);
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
            case "Identifier" -> caseIdentifier((Identifier) object);
            case "PLadderObject" -> casePLadderObject((PLadderObject) object);
            case "IWithVarName" -> caseIWithVarName((IWithVarName) object);
            case "IWithTwoVars" -> caseIWithTwoVars((IWithTwoVars) object);
            case "InputSocket" -> caseInputSocket((InputSocket) object);
            case "OutputSocket" -> caseOutputSocket((OutputSocket) object);
            case "NormalContact" -> caseNormalContact((NormalContact) object);
            case "NegatedContact" -> caseNegatedContact((NegatedContact) object);
            case "PositiveTransitionContact" -> casePositiveTransitionContact((PositiveTransitionContact) object);
            case "NegativeTransitionContact" -> caseNegativeTransitionContact((NegativeTransitionContact) object);
            case "NormalCoil" -> caseNormalCoil((NormalCoil) object);
            case "NegatedCoil" -> caseNegatedCoil((NegatedCoil) object);
            case "SetCoil" -> caseSetCoil((SetCoil) object);
            case "ResetCoil" -> caseResetCoil((ResetCoil) object);
            case "PositiveTransitionCoil" -> casePositiveTransitionCoil((PositiveTransitionCoil) object);
            case "NegativeTransitionCoil" -> caseNegativeTransitionCoil((NegativeTransitionCoil) object);
            case "PrimeInput" -> casePrimeInput((PrimeInput) object);
            case "PrimeOutput" -> casePrimeOutput((PrimeOutput) object);
            case "EQContact" -> caseEQContact((EQContact) object);
            case "NEContact" -> caseNEContact((NEContact) object);
            case "GTContact" -> caseGTContact((GTContact) object);
            case "GEContact" -> caseGEContact((GEContact) object);
            case "LTContact" -> caseLTContact((LTContact) object);
            case "LEContact" -> caseLEContact((LEContact) object);
            case "PowerRail" -> casePowerRail((PowerRail) object);
            case "Return" -> caseReturn((Return) object);
            case "Jmp" -> caseJmp((Jmp) object);
            case "CallSymbol" -> caseCallSymbol((CallSymbol) object);
            case "NamedCallSymbol" -> caseNamedCallSymbol((NamedCallSymbol) object);
            case "Rung" -> caseRung((Rung) object);
            case "LadderDiagram" -> caseLadderDiagram((LadderDiagram) object);
            default -> null;
        };
    }

    public T caseIdentifier(Identifier object) {
        return null;
    }

    public T casePLadderObject(PLadderObject object) {
        return null;
    }

    public T caseIWithVarName(IWithVarName object) {
        return null;
    }

    public T caseIWithTwoVars(IWithTwoVars object) {
        return null;
    }

    public T caseInputSocket(InputSocket object) {
        return null;
    }

    public T caseOutputSocket(OutputSocket object) {
        return null;
    }

    public T caseNormalContact(NormalContact object) {
        return null;
    }

    public T caseNegatedContact(NegatedContact object) {
        return null;
    }

    public T casePositiveTransitionContact(PositiveTransitionContact object) {
        return null;
    }

    public T caseNegativeTransitionContact(NegativeTransitionContact object) {
        return null;
    }

    public T caseNormalCoil(NormalCoil object) {
        return null;
    }

    public T caseNegatedCoil(NegatedCoil object) {
        return null;
    }

    public T caseSetCoil(SetCoil object) {
        return null;
    }

    public T caseResetCoil(ResetCoil object) {
        return null;
    }

    public T casePositiveTransitionCoil(PositiveTransitionCoil object) {
        return null;
    }

    public T caseNegativeTransitionCoil(NegativeTransitionCoil object) {
        return null;
    }

    public T casePrimeInput(PrimeInput object) {
        return null;
    }

    public T casePrimeOutput(PrimeOutput object) {
        return null;
    }

    public T caseEQContact(EQContact object) {
        return null;
    }

    public T caseNEContact(NEContact object) {
        return null;
    }

    public T caseGTContact(GTContact object) {
        return null;
    }

    public T caseGEContact(GEContact object) {
        return null;
    }

    public T caseLTContact(LTContact object) {
        return null;
    }

    public T caseLEContact(LEContact object) {
        return null;
    }

    public T casePowerRail(PowerRail object) {
        return null;
    }

    public T caseReturn(Return object) {
        return null;
    }

    public T caseJmp(Jmp object) {
        return null;
    }

    public T caseCallSymbol(CallSymbol object) {
        return null;
    }

    public T caseNamedCallSymbol(NamedCallSymbol object) {
        return null;
    }

    public T caseRung(Rung object) {
        return null;
    }

    public T caseLadderDiagram(LadderDiagram object) {
        return null;
    }
}
