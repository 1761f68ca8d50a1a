// Stand-in for com.dravera.pas.iec1131.gui.editor.ld.model.lld.impl.LldFactoryImpl (outside component): the LD model's EFactory and its EObject implementations.
package com.dravera.pas.iec1131.gui.editor.ld.model.lld.impl;

import com.dravera.pas.iec1131.gui.editor.ld.model.lld.*;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

public class LldFactoryImpl extends EFactoryImpl {

    @Override
    public EObject create(EClass eClass) {
        LldObjectImpl o = switch (eClass.getName()) {
            case "Identifier" -> new IdentifierImpl();
            case "InputSocket" -> new InputSocketImpl();
            case "OutputSocket" -> new OutputSocketImpl();
            case "Jmp" -> new JmpImpl();
            case "CallSymbol" -> new CallSymbolImpl();
            case "NamedCallSymbol" -> new NamedCallSymbolImpl();
            case "Rung" -> new RungImpl();
            case "LadderDiagram" -> new LadderDiagramImpl();
            case "NormalContact" -> new NormalContactImpl();
            case "NegatedContact" -> new NegatedContactImpl();
            case "PositiveTransitionContact" -> new PositiveTransitionContactImpl();
            case "NegativeTransitionContact" -> new NegativeTransitionContactImpl();
            case "NormalCoil" -> new NormalCoilImpl();
            case "NegatedCoil" -> new NegatedCoilImpl();
            case "SetCoil" -> new SetCoilImpl();
            case "ResetCoil" -> new ResetCoilImpl();
            case "PositiveTransitionCoil" -> new PositiveTransitionCoilImpl();
            case "NegativeTransitionCoil" -> new NegativeTransitionCoilImpl();
            case "PrimeInput" -> new PrimeInputImpl();
            case "PrimeOutput" -> new PrimeOutputImpl();
            case "EQContact" -> new EQContactImpl();
            case "NEContact" -> new NEContactImpl();
            case "GTContact" -> new GTContactImpl();
            case "GEContact" -> new GEContactImpl();
            case "LTContact" -> new LTContactImpl();
            case "LEContact" -> new LEContactImpl();
            case "PowerRail" -> new PowerRailImpl();
            case "Return" -> new ReturnImpl();
            default -> null;
        };
        // Here an EClass not named in the switch above gets a dynamic object from EFactoryImpl,
        // while an EMF-generated factory throws IllegalArgumentException for a class that is not
        // one of its classifiers.
        if (o == null) {
            return super.create(eClass);
        }
        o.eSetClass(eClass);
        return o;
    }

    /** Base of all LD objects: every feature is kept by the dynamic EObject and read through eGet. */
    public static class LldObjectImpl extends DynamicEObjectImpl {
        @SuppressWarnings("unchecked")
        protected <V> V get(String feature) {
            return (V) eGet(eClass().getEStructuralFeature(feature));
        }
    }

    public static class IdentifierImpl extends LldObjectImpl implements Identifier {
        public String getName() {
            return get("name");
        }
    }

    public static class PLadderObjectImpl extends LldObjectImpl implements PLadderObject {
        public String getId() {
            return get("id");
        }

        public EList<InputSocket> getInputSockets() {
            return get("inputSockets");
        }

        public EList<OutputSocket> getOutputSockets() {
            return get("outputSockets");
        }
    }

    public static class VarObjectImpl extends PLadderObjectImpl implements IWithVarName {
        public Identifier getVarName() {
            return get("varName");
        }
    }

    public static class TwoVarsObjectImpl extends PLadderObjectImpl implements IWithTwoVars {
        public Identifier getFirstVar() {
            return get("firstVar");
        }

        public Identifier getSecondVar() {
            return get("secondVar");
        }
    }

    public static class NormalContactImpl extends VarObjectImpl implements NormalContact {
    }

    public static class NegatedContactImpl extends VarObjectImpl implements NegatedContact {
    }

    public static class PositiveTransitionContactImpl extends VarObjectImpl implements PositiveTransitionContact {
    }

    public static class NegativeTransitionContactImpl extends VarObjectImpl implements NegativeTransitionContact {
    }

    public static class NormalCoilImpl extends VarObjectImpl implements NormalCoil {
    }

    public static class NegatedCoilImpl extends VarObjectImpl implements NegatedCoil {
    }

    public static class SetCoilImpl extends VarObjectImpl implements SetCoil {
    }

    public static class ResetCoilImpl extends VarObjectImpl implements ResetCoil {
    }

    public static class PositiveTransitionCoilImpl extends VarObjectImpl implements PositiveTransitionCoil {
    }

    public static class NegativeTransitionCoilImpl extends VarObjectImpl implements NegativeTransitionCoil {
    }

    public static class PrimeInputImpl extends VarObjectImpl implements PrimeInput {
    }

    public static class PrimeOutputImpl extends VarObjectImpl implements PrimeOutput {
    }
    public static class EQContactImpl extends TwoVarsObjectImpl implements EQContact {
    }

    public static class NEContactImpl extends TwoVarsObjectImpl implements NEContact {
    }

    public static class GTContactImpl extends TwoVarsObjectImpl implements GTContact {
    }

    public static class GEContactImpl extends TwoVarsObjectImpl implements GEContact {
    }

    public static class LTContactImpl extends TwoVarsObjectImpl implements LTContact {
    }

    public static class LEContactImpl extends TwoVarsObjectImpl implements LEContact {
    }
    public static class PowerRailImpl extends PLadderObjectImpl implements PowerRail {
    }

    public static class ReturnImpl extends PLadderObjectImpl implements Return {
    }

    public static class JmpImpl extends PLadderObjectImpl implements Jmp {
        public Identifier getLabel() {
            return get("label");
        }
    }

    public static class CallSymbolImpl extends PLadderObjectImpl implements CallSymbol {
        public Identifier getType() {
            return get("type");
        }
    }

    public static class NamedCallSymbolImpl extends CallSymbolImpl implements NamedCallSymbol {
        public Identifier getVarName() {
            return get("varName");
        }
    }

    public static class InputSocketImpl extends LldObjectImpl implements InputSocket {
        public Identifier getSocketIdentifier() {
            return get("socketIdentifier");
        }

        public EList<OutputSocket> getOutputs() {
            return get("outputs");
        }

        public PLadderObject getParent() {
            return eContainer() instanceof PLadderObject parent ? parent : null;
        }
    }

    public static class OutputSocketImpl extends LldObjectImpl implements OutputSocket {
        public Identifier getSocketIdentifier() {
            return get("socketIdentifier");
        }

        public EList<InputSocket> getInputs() {
            return get("inputs");
        }

        public PLadderObject getParent() {
            return eContainer() instanceof PLadderObject parent ? parent : null;
        }
    }

    public static class RungImpl extends LldObjectImpl implements Rung {
        public int getNumber() {
            return this.<Integer>get("number");
        }

        public Identifier getLabel() {
            return get("label");
        }
    }

    public static class LadderDiagramImpl extends LldObjectImpl implements LadderDiagram {
        /** The rungs in order, without the comment rungs (attribute comment = true). */
        public EList<Rung> getRungsExcludingComments() {
            EList<Rung> rungs = new BasicEList<>();
            for (Rung rung : this.<EList<Rung>>get("rungs")) {
                if (!Boolean.TRUE.equals(((LldObjectImpl) rung).get("comment"))) {
                    rungs.add(rung);
                }
            }
            return rungs;
        }
    }
}
