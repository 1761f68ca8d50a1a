// Stand-in for com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.SfcPackage (outside component): the SFC model's EPackage, built once and registered.
package com.dravera.pas.iec1131.gui.editor.sfc.model.sfc;

import com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.impl.SfcFactoryImpl;

import java.util.List;

import org.eclipse.emf.common.util.Enumerator;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EEnumLiteral;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;

/**
 * Unlike an EMF-generated package interface, this final class has no classifier or feature ID
 * constants and no Literals, so callers can reach classifiers only through eINSTANCE, for example
 * by name.
 */
public final class SfcPackage {
    public static final String eNAME = "sfc";
    public static final String eNS_URI = "http://www.dravera.com/pas/iec1131/gui/editor/sfc/model/sfc";
    public static final String eNS_PREFIX = "sfc";
    public static final EPackage eINSTANCE = build();

    private SfcPackage() {
    }

    private static EPackage build() {
        EPackage p = EcoreFactory.eINSTANCE.createEPackage();
        p.setName(eNAME);
        p.setNsURI(eNS_URI);
        p.setNsPrefix(eNS_PREFIX);
        EcorePackage e = EcorePackage.eINSTANCE;
        EEnum qualifier = enumeration(p, Qualifier.class), branchType = enumeration(p, BranchType.class);
        EClass name = cls(p, "WithName", false), node = cls(p, "IWithMultipleConnections", true);
        EClass withConnections = cls(p, "WithConnections", true, node), label = cls(p, "IWithLabel", true);
        attr(name, "name", e.getEString());
        attr(name, "id", e.getEString());
        ref(label, "assignment", name, false, true);
        ref(withConnections, "input", node, false, false);
        ref(withConnections, "output", node, false, false);
        EClass action = cls(p, "ActionContainer", false, label);
        attr(action, "id", e.getEString());
        attr(action, "qualifier", qualifier);
        EClass step = cls(p, "Step", false, withConnections, label);
        attr(step, "initial", e.getEBoolean());
        ref(step, "actions", action, true, true);
        cls(p, "Transition", false, withConnections, label);
        cls(p, "Jump", false, withConnections, label);
        EClass divergent = cls(p, "Divergent", false, node), convergent = cls(p, "Convergent", false, node);
        attr(divergent, "branchType", branchType);
        ref(divergent, "input", node, false, false);
        ref(divergent, "outputs", node, true, false);
        attr(convergent, "branchType", branchType);
        ref(convergent, "inputs", node, true, false);
        ref(convergent, "output", node, false, false);
        ref(cls(p, "SFCDiagram", false), "elements", node, true, true);
        p.setEFactoryInstance(new SfcFactoryImpl());
        EPackage.Registry.INSTANCE.put(eNS_URI, p);
        return p;
    }

    private static EClass cls(EPackage p, String name, boolean abstr, EClass... supers) {
        EClass c = EcoreFactory.eINSTANCE.createEClass();
        c.setName(name);
        c.setAbstract(abstr);
        c.setInterface(abstr);
        c.getESuperTypes().addAll(List.of(supers));
        p.getEClassifiers().add(c);
        return c;
    }

    /** An EEnum whose literals' instances are the Java enum's constants. */
    private static EEnum enumeration(EPackage p, Class<? extends Enumerator> type) {
        EEnum eEnum = EcoreFactory.eINSTANCE.createEEnum();
        eEnum.setName(type.getSimpleName());
        eEnum.setInstanceClass(type);
        for (Enumerator constant : type.getEnumConstants()) {
            EEnumLiteral literal = EcoreFactory.eINSTANCE.createEEnumLiteral();
            literal.setName(constant.getName());
            literal.setValue(constant.getValue());
            literal.setLiteral(constant.getLiteral());
            literal.setInstance(constant);
            eEnum.getELiterals().add(literal);
        }
        p.getEClassifiers().add(eEnum);
        return eEnum;
    }

    private static void attr(EClass c, String name, EClassifier type) {
        EAttribute a = EcoreFactory.eINSTANCE.createEAttribute();
        a.setName(name);
        a.setEType(type);
        c.getEStructuralFeatures().add(a);
    }

    private static void ref(EClass c, String name, EClass type, boolean many, boolean containment) {
        EReference r = EcoreFactory.eINSTANCE.createEReference();
        r.setName(name);
        r.setEType(type);
        r.setUpperBound(many ? -1 : 1);
        r.setContainment(containment);
        c.getEStructuralFeatures().add(r);
    }
}
