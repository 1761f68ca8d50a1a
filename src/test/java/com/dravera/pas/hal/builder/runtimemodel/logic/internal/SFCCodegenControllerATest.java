/*
 * Checks channel A ST generated for SFC programs. The first test loads the sample's Sequence
 * program and checks declarations and code lines. The others build small diagrams through the SFC
 * EMF factory: node adds each element to the shared diagram, chain links elements both ways, and
 * code runs SFCCodegenControllerA over the diagram and the name map filled by node. Alternative
 * branches must activate exactly one target, parallel branches all targets, and a parallel
 * convergence must wait for every incoming step.
 */
package com.dravera.pas.hal.builder.runtimemodel.logic.internal;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dravera.pas.hal.builder.example.Host;
import com.dravera.pas.hal.builder.runtimemodel.logic.GeneratedPouContents;
import com.dravera.pas.hal.builder.runtimemodel.logic.HalPouSourceUtils;
import com.dravera.pas.hal.builder.runtimemodel.systementities.systementities.HalPouSource;
import com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.BranchType;
import com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.SFCDiagram;
import com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.SfcPackage;
import com.dravera.pas.platform.core.utils.MD5Calculator;
import com.dravera.pas.platform.logic.util.Pair;
import com.dravera.pas.platform.model.Project;

import java.nio.file.Paths;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.junit.jupiter.api.Test;

/** Channel A ST of the sample's SFC program, and transition code of diagrams built through the SFC model's factory. */
class SFCCodegenControllerATest {

    @Test
    void sampleSfcProgramToChannelA() throws Exception {
        Project project = Host.open(Paths.get("example/projects/sample")).getModel();
        HalPouSource pou = (HalPouSource) project.getChildren().stream()
                .filter(c -> c instanceof HalPouSource s && "Sequence".equals(s.getName())).findFirst().get();
        GeneratedPouContents contents = HalPouSourceUtils.loadSFCPouContents(pou, project, false);
        String vars = contents.getStVarContents(), code = contents.getStCodeContents();
        // Hidden next-value steps are declared under a name built from the MD5 hex of the step's
        // name, with the plain name in a comment.
        assertTrue(vars.startsWith("PROGRAM Sequence") && vars.contains("(*alarm_P1_Executor*):BOOL;")
                && vars.contains("_" + MD5Calculator.toMD5HexStr("init_nextValue") + " (*init_nextValue*) : SFC_STEP;"), vars);
        // The initial step is made active in the code and the program closes with END_PROGRAM.
        assertTrue(code.contains(next("init") + "\n\tinit.X := TRUE;") && code.endsWith("END_PROGRAM"), code);
        assertTrue(code.contains("\tAlarmPulse\n := TRUE;") && code.contains("\tDrainClosed\n := FALSE;"), code);
        // A transition after a parallel join tests every joined step and then its own condition.
        assertTrue(code.contains("IF heat.X AND mix.X AND (Hot AND Mixed"), code);
    }

    /**
     * JUnit builds a new test instance per test, so each test starts with an empty diagram and
     * name map.
     */
    private final EObject diagram = make("SFCDiagram");
    /**
     * Maps each element id to its plain name; the generator receives this map.
     */
    private final Map<String, String> names = new HashMap<>();

    private static EObject make(String eClass) {
        return SfcPackage.eINSTANCE.getEFactoryInstance().create((EClass) SfcPackage.eINSTANCE.getEClassifier(eClass));
    }

    @SuppressWarnings("unchecked")
    private static void set(EObject o, String feature, Object value) {
        EStructuralFeature f = o.eClass().getEStructuralFeature(feature);
        // When the feature does not exist the plural list is used, so element or output add to
        // lists called elements or outputs.
        if (f == null) {
            ((List<Object>) o.eGet(o.eClass().getEStructuralFeature(feature + "s"))).add(value);
        } else {
            o.eSet(f, value);
        }
    }

    /** A Step, Transition or Jump (named), or a Divergent or Convergent (name = branch type), in the diagram. */
    private EObject node(String eClass, String name) {
        EObject o = make(eClass);
        set(diagram, "element", o);
        // Divergent and Convergent both end in gent; for them the name is a BranchType constant.
        if (eClass.endsWith("gent")) {
            set(o, "branchType", BranchType.valueOf(name));
        } else {
            EObject label = make("WithName");
            set(label, "name", name);
            set(label, "id", eClass + name);
            set(o, "assignment", label);
            // The id is the class name plus the name, so a step and a jump both named S0 get
            // different ids.
            names.put(eClass + name, name);
        }
        return o;
    }

    private static void chain(EObject... nodes) {
        // Sets the output of each element and the input of the next, so links are walkable both
        // ways.
        for (int i = 1; i < nodes.length; i++) {
            set(nodes[i - 1], "output", nodes[i]);
            set(nodes[i], "input", nodes[i - 1]);
        }
    }

    private String code() {
        return new SFCCodegenControllerA((SFCDiagram) diagram, new Pair<>(List.of(), List.of()), names).generateSTLCode();
    }

    private static String next(String step) {
        return "(*" + step + "_nextValue*).X := TRUE;";
    }

    @Test
    void alternativeTakesOneTargetParallelActivatesAllAndConvergenceWaitsForAll() {
        EObject s0 = node("Step", "S0"), alt = node("Divergent", "ALTERNATIVE"), par = node("Divergent", "PARALLEL");
        EObject a = node("Step", "A"), b = node("Step", "B"), c = node("Step", "C"), d = node("Step", "D");
        EObject join = node("Convergent", "PARALLEL");
        set(s0, "initial", true);
        // Main path: S0, alternative branch, ta to A, tp to a parallel split into C and D, join,
        // tq back to S0.
        chain(s0, alt, node("Transition", "ta"), a, node("Transition", "tp"), par, c, join, node("Transition", "tq"), s0);
        // Second alternative: tb to B, then tr to a jump back to S0.
        chain(alt, node("Transition", "tb"), b, node("Transition", "tr"), node("Jump", "S0"));
        chain(par, d, join);
        String code = code();
        // Slice from the first alternative's test up to the code for step A.
        String alternative = code.substring(code.indexOf("IF s0.X AND (ta"), code.indexOf("IF a.X"));
        int elsif = alternative.indexOf("ELSIF s0.X AND (tb");
        int at = alternative.indexOf(next("a"));
        // A is activated exactly once and before the ELSIF, B only after it: the alternative
        // activates one target.
        assertTrue(at >= 0 && at == alternative.lastIndexOf(next("a")) && at < elsif && alternative.indexOf(next("b")) > elsif, alternative);
        String parallel = code.substring(code.indexOf("IF a.X AND (tp"));
        assertTrue(parallel.contains(next("c")) && parallel.contains(next("d")), parallel);
        assertTrue(code.contains("IF c.X AND d.X AND (tq"), code);
        // D is left only through the join, so no transition of its own is generated.
        assertFalse(code.contains("IF d.X"), code);
    }

    @Test
    void jumpIntoParallelConvergenceNeverFires() {
        EObject s0 = node("Step", "S0"), par = node("Divergent", "PARALLEL"), c = node("Step", "C"), d = node("Step", "D");
        EObject join = node("Convergent", "PARALLEL");
        set(s0, "initial", true);
        chain(s0, node("Transition", "t0"), par, c, join, node("Transition", "t1"), s0);
        // D's path leaves through a jump and also reaches the join, so the join can never be
        // satisfied.
        chain(par, d, node("Transition", "t2"), node("Jump", "S0"), join);
        String code = code();
        // The unreachable convergence is emitted with a condition that never holds and a note
        // about the jump.
        assertTrue(code.contains("IF FALSE THEN// A Jump is connected"), code);
        assertFalse(code.contains("c.X AND"), code);
        // D's own transition to the jump is still generated.
        assertTrue(code.contains("IF d.X AND (t2"), code);
    }
}
