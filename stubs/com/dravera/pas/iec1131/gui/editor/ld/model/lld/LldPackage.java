// Stand-in for com.dravera.pas.iec1131.gui.editor.ld.model.lld.LldPackage (outside component): the LD model's EPackage, built once and registered.
package com.dravera.pas.iec1131.gui.editor.ld.model.lld;

import com.dravera.pas.iec1131.gui.editor.ld.model.lld.impl.LldFactoryImpl;

import java.util.List;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;

/**
 * Unlike an EMF-generated package, which is an interface extending EPackage with classifier and
 * feature ID constants and a nested Literals interface, this is a final class whose eINSTANCE is a
 * plain EPackage, so a classifier's ID is only its position in getEClassifiers, fixed by the order
 * of the cls calls in build.
 */
public final class LldPackage {
    public static final String eNAME = "lld";
    public static final String eNS_URI = "http://www.dravera.com/pas/iec1131/gui/editor/ld/model/lld";
    public static final String eNS_PREFIX = "lld";
    public static final EPackage eINSTANCE = build();

    private LldPackage() {
    }

    private static EPackage build() {
        EPackage p = EcoreFactory.eINSTANCE.createEPackage();
        p.setName(eNAME);
        p.setNsURI(eNS_URI);
        p.setNsPrefix(eNS_PREFIX);
        EcorePackage e = EcorePackage.eINSTANCE;
        EClass id = cls(p, "Identifier", false), obj = cls(p, "PLadderObject", true);
        EClass var = cls(p, "IWithVarName", true), two = cls(p, "IWithTwoVars", true);
        EClass in = cls(p, "InputSocket", false), out = cls(p, "OutputSocket", false);
        attr(id, "name", e.getEString());
        attr(obj, "id", e.getEString());
        ref(obj, "inputSockets", in, true, true);
        ref(obj, "outputSockets", out, true, true);
        ref(var, "varName", id, false, true);
        ref(two, "firstVar", id, false, true);
        ref(two, "secondVar", id, false, true);
        for (EClass s : new EClass[] { in, out }) {
            ref(s, "socketIdentifier", id, false, true);
        }
        EReference outputs = ref(in, "outputs", out, true, false), inputs = ref(out, "inputs", in, true, false);
        outputs.setEOpposite(inputs);
        inputs.setEOpposite(outputs);
        for (String n : new String[] { "NormalContact", "NegatedContact", "PositiveTransitionContact",
                "NegativeTransitionContact", "NormalCoil", "NegatedCoil", "SetCoil", "ResetCoil",
                "PositiveTransitionCoil", "NegativeTransitionCoil", "PrimeInput", "PrimeOutput" }) {
            cls(p, n, false, obj, var);
        }
        for (String n : new String[] { "EQContact", "NEContact", "GTContact", "GEContact", "LTContact", "LEContact" }) {
            cls(p, n, false, obj, two);
        }
        cls(p, "PowerRail", false, obj);
        cls(p, "Return", false, obj);
        ref(cls(p, "Jmp", false, obj), "label", id, false, true);
        EClass call = cls(p, "CallSymbol", false, obj);
        ref(call, "type", id, false, true);
        cls(p, "NamedCallSymbol", false, call, var);
        EClass rung = cls(p, "Rung", false);
        attr(rung, "number", e.getEInt());
        attr(rung, "comment", e.getEBoolean());
        ref(rung, "label", id, false, true);
        ref(rung, "elements", obj, true, true);
        ref(cls(p, "LadderDiagram", false), "rungs", rung, true, true);
        p.setEFactoryInstance(new LldFactoryImpl());
        EPackage.Registry.INSTANCE.put(eNS_URI, p);
        return p;
    }

    private static EClass cls(EPackage p, String name, boolean abstr, EClass... supers) {
        EClass c = EcoreFactory.eINSTANCE.createEClass();
        c.setName(name);
        c.setAbstract(abstr);
        c.setInterface(abstr && name.startsWith("IWith"));
        c.getESuperTypes().addAll(List.of(supers));
        p.getEClassifiers().add(c);
        return c;
    }

    private static void attr(EClass c, String name, EClassifier type) {
        EAttribute a = EcoreFactory.eINSTANCE.createEAttribute();
        a.setName(name);
        a.setEType(type);
        c.getEStructuralFeatures().add(a);
    }

    private static EReference ref(EClass c, String name, EClass type, boolean many, boolean containment) {
        EReference r = EcoreFactory.eINSTANCE.createEReference();
        r.setName(name);
        r.setEType(type);
        r.setUpperBound(many ? -1 : 1);
        r.setContainment(containment);
        c.getEStructuralFeatures().add(r);
        return r;
    }
}
