// Stand-in for com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.impl.SfcFactoryImpl (outside component): the SFC model's EFactory and its EObject implementations.
package com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.impl;

import com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.*;

import org.eclipse.emf.common.util.ECollections;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EEnumLiteral;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

public class SfcFactoryImpl extends EFactoryImpl {

    @Override
    public EObject create(EClass eClass) {
        SfcObjectImpl o = switch (eClass.getName()) {
            case "WithName" -> new WithNameImpl();
            case "ActionContainer" -> new ActionContainerImpl();
            case "Step" -> new StepImpl();
            case "Transition" -> new TransitionImpl();
            case "Jump" -> new JumpImpl();
            case "Divergent" -> new DivergentImpl();
            case "Convergent" -> new ConvergentImpl();
            case "SFCDiagram" -> new SFCDiagramImpl();
            default -> null;
        };
        if (o == null) {
            return super.create(eClass);
        }
        o.eSetClass(eClass);
        return o;
    }

    /** Enum attributes hold the Java enum constants (Qualifier, BranchType). */
    @Override
    public Object createFromString(EDataType eDataType, String value) {
        Object result = super.createFromString(eDataType, value);
        return result instanceof EEnumLiteral literal ? literal.getInstance() : result;
    }

    /** Base of all SFC objects: every feature is kept by the dynamic EObject and read through eGet. */
    public static class SfcObjectImpl extends DynamicEObjectImpl {
        @SuppressWarnings("unchecked")
        protected <V> V get(String feature) {
            return (V) eGet(eClass().getEStructuralFeature(feature));
        }
    }

    public static class WithNameImpl extends SfcObjectImpl implements WithName {
        public String getName() {
            return get("name");
        }

        public String getId() {
            return get("id");
        }
    }

    public static class ActionContainerImpl extends SfcObjectImpl implements ActionContainer {
        public WithName getAssignment() {
            return get("assignment");
        }

        public String getId() {
            return get("id");
        }

        public Qualifier getQualifier() {
            return get("qualifier");
        }
    }

    /** Step, Transition, Jump: one input and one output (null when unconnected). */
    public static class WithConnectionsImpl extends SfcObjectImpl implements WithConnections, IWithLabel {
        public WithName getAssignment() {
            return get("assignment");
        }

        public IWithMultipleConnections getInput() {
            return get("input");
        }

        public IWithMultipleConnections getOutput() {
            return get("output");
        }

        public EList<IWithMultipleConnections> getInputs() {
            return ECollections.singletonEList(getInput());
        }

        public EList<IWithMultipleConnections> getOutputs() {
            return ECollections.singletonEList(getOutput());
        }
    }

    public static class StepImpl extends WithConnectionsImpl implements Step {
        public boolean getInitial() {
            return this.<Boolean>get("initial");
        }

        public EList<ActionContainer> getActions() {
            return get("actions");
        }
    }

    public static class TransitionImpl extends WithConnectionsImpl implements Transition {
    }

    public static class JumpImpl extends WithConnectionsImpl implements Jump {
    }

    public static class DivergentImpl extends SfcObjectImpl implements Divergent {
        public BranchType getBranchType() {
            return get("branchType");
        }

        public IWithMultipleConnections getInput() {
            return get("input");
        }

        public EList<IWithMultipleConnections> getInputs() {
            return ECollections.singletonEList(getInput());
        }

        public EList<IWithMultipleConnections> getOutputs() {
            return get("outputs");
        }
    }

    public static class ConvergentImpl extends SfcObjectImpl implements Convergent {
        public BranchType getBranchType() {
            return get("branchType");
        }

        public IWithMultipleConnections getOutput() {
            return get("output");
        }

        public EList<IWithMultipleConnections> getInputs() {
            return get("inputs");
        }

        public EList<IWithMultipleConnections> getOutputs() {
            return ECollections.singletonEList(getOutput());
        }
    }

    public static class SFCDiagramImpl extends SfcObjectImpl implements SFCDiagram {
    }
}
