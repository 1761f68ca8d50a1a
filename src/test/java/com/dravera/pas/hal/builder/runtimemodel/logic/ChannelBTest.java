/*
 * Checks that the channel B generators turn the sample project's LD and SFC programs into the
 * expected IL and ST text, and that they reject shapes they cannot handle with an exact error
 * message. Each test instance opens the sample project through its field initializer and starts
 * channel B. Each test then looks up POUs by name, loads their diagram models and runs the
 * controllers. Both tests then edit the loaded models in place, so the later assertions see the
 * changed diagrams and not the files.
 */
package com.dravera.pas.hal.builder.runtimemodel.logic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dravera.pas.hal.AstControllerFactory;
import com.dravera.pas.hal.builder.example.ChannelB;
import com.dravera.pas.hal.builder.example.Host;
import com.dravera.pas.hal.builder.runtimemodel.logic.codegen.ld.channelB.LD2ILController;
import com.dravera.pas.hal.builder.runtimemodel.logic.internal.EscapedErrorException;
import com.dravera.pas.hal.builder.runtimemodel.logic.internal.SFCCodegenControllerB;
import com.dravera.pas.hal.builder.runtimemodel.systementities.systementities.HalPouSource;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.LadderDiagram;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.PLadderObject;
import com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.ActionContainer;
import com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.SFCDiagram;
import com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.Step;
import com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.Transition;
import com.dravera.pas.platform.core.utils.MD5Calculator;
import com.dravera.pas.platform.logic.resources.IPasProject;

import java.nio.file.Paths;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.junit.jupiter.api.Test;

/** Channel B (AGG rules) of the sample's LD and SFC programs, and shapes the rules cannot reduce. */
class ChannelBTest {

    /**
     * Opening happens at construction, so a failure to open shows up as an IllegalStateException
     * from creating the test instance rather than inside a test method.
     */
    private final IPasProject project = open();

    /**
     * Opens the sample project, then starts channel B; any exception is wrapped as
     * IllegalStateException because a field initializer cannot throw checked exceptions.
     */
    private static IPasProject open() {
        try {
            IPasProject project = Host.open(Paths.get("example/projects/sample"));
            ChannelB.start();
            return project;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns the project child that is a POU source with exactly this name; get() throws
     * NoSuchElementException when none matches, so a misspelt name fails the test at once.
     */
    private HalPouSource pou(String name) {
        return (HalPouSource) project.getModel().getChildren().stream()
                .filter(c -> c instanceof HalPouSource s && name.equals(s.getName())).findFirst().get();
    }

    /**
     * Builds a new LD-to-IL controller over the project's AST controller for the given diagram and
     * POU name; after the diagram is edited, the test builds a fresh one instead of reusing the
     * first.
     */
    private LD2ILController ld(LadderDiagram diagram, String name) {
        return new LD2ILController(AstControllerFactory.getInstance().getAstController(project.getModel()), diagram, name);
    }

    @Test
    void ladderToChannelB() throws Exception {
        LadderDiagram diagram = HalPouSourceUtils.loadLDModel(pou("Safety"), project);
        LD2ILController controller = ld(diagram, "Safety");
        // Windows line ends are turned into "\n" so that the expected strings can use plain
        // newlines.
        String il = controller.generateILFromModel().toString().replace("\r\n", "\n");
        // a shared contact's result goes through tmp[0] into both branches of the OR
        assertTrue(il.startsWith("Rung1:\nLD TRUE\nANDN EStop\nST tmp[0]\nLD TRUE\nAND(\nLD TRUE\nAND tmp[0]\nAND DoorClosed\n"
                + "OR(\nLD TRUE\nAND tmp[0]\nAND KeySwitch\n)\n)\nST Enable\nST Lamp\n"), il);
        // One rung ends with a conditional jump on tmp[1] right before the Rung4 label, and the
        // whole program ends with END_PROGRAM.
        assertTrue(il.contains("AND tmp[1]\nANDN Enable\nJMPC Done_x\nRung4:\n") && il.endsWith("ST Run\nEND_PROGRAM"), il);
        // The expected bound of 2 goes with the two temporaries, tmp[0] and tmp[1], that the IL
        // above uses.
        assertEquals(2, controller.getTempArrayUpperBound());

        // Trip feeding Overspeed again closes a loop
        List<?> rung4 = (List<?>) diagram.getRungsExcludingComments().get(3).eContents();
        ((PLadderObject) rung4.get(3)).getOutputSockets().get(0).getInputs().add(((PLadderObject) rung4.get(2)).getInputSockets().get(0));
        // A fresh controller over the edited diagram must throw EscapedErrorException, and its
        // message names the rung by its label.
        assertEquals("LD Channel B : rung Rung4 cannot be reduced to a decomposition tree",
                assertThrows(EscapedErrorException.class, () -> ld(diagram, "Safety").generateILFromModel()).getMessage());
        // The Interlock POU has a call symbol in its second rung, which channel B rejects by
        // naming the rung and the object kind.
        LadderDiagram interlock = HalPouSourceUtils.loadLDModel(pou("Interlock"), project);
        assertEquals("LD Channel B : rung Rung2: CallSymbol is not supported",
                assertThrows(EscapedErrorException.class, () -> ld(interlock, "Interlock").generateILFromModel()).getMessage());
    }

    /**
     * Builds the expected ST reference to a step's next-value flag: an underscore and the MD5 hex
     * of the step name plus "_nextValue", then the readable name in an ST comment and ".X". For
     * "fill", the text ends in " (*fill_nextValue*).X".
     */
    private static String next(String step) throws Exception {
        return "_" + MD5Calculator.toMD5HexStr(step + "_nextValue") + " (*" + step + "_nextValue*).X";
    }

    @Test
    void sfcToChannelB() throws Exception {
        GeneratedPouContents contents = HalPouSourceUtils.loadSFCPouContents(pou("Sequence"), project.getModel(), true);
        String code = contents.getFsCodeContents();
        // The FS code checked below must differ from the ST code generated for the same POU.
        assertNotEquals(contents.getStCodeContents(), code);
        // A divergence out of fill: the first branch clears fill's flag and sets both heat and
        // mix, and the Fault branch follows as ELSIF and goes to alarm.
        assertTrue(code.contains("\nIF fill.X AND (Full AND NOT Fault) THEN\n\t" + next("fill") + " := FALSE;\n\t" + next("heat")
                + " := TRUE;\n\t" + next("mix") + " := TRUE;\nELSIF fill.X AND (Fault) THEN\n\t" + next("fill") + " := FALSE;\n\t"
                + next("alarm") + " := TRUE;\nEND_IF;\nIF alarm.X AND (Ack) THEN"), code);
        // Both heat and mix must be active before their shared transition fires.
        assertTrue(code.contains("\nIF heat.X AND mix.X AND (Hot AND Mixed) THEN") && code.endsWith("END_PROGRAM"), code);
        assertTrue(contents.getFsVarContents().contains("(*alarm_P1_Resetter*): BOOL;"), contents.getFsVarContents());

        // The SFC model is loaded again on its own, so the edits below change only this model.
        SFCDiagram diagram = HalPouSourceUtils.loadSFCModel(pou("Sequence"), project);
        // an action without a name beside a P1 action is left out
        EObject fillValve = diagram.eContents().stream().filter(e -> e instanceof Step).flatMap(e -> ((Step) e).getActions().stream())
                .map(ActionContainer::getAssignment).filter(a -> "FillValve".equals(a.getName())).findFirst().get();
        fillValve.eSet(fillValve.eClass().getEStructuralFeature("name"), null);
        String vars = new SFCCodegenControllerB().convertSFCToSTL(diagram, "").getFirst();
        // fill's P1 executor variable is still declared after the action beside it lost its name.
        assertTrue(vars.contains("(*fill_P1_Executor*): BOOL;"), vars);
        Transition ack = (Transition) diagram.eContents().stream()
                .filter(e -> e instanceof Transition t && "Ack".equals(t.getAssignment().getName())).findFirst().get();
        // Ack is removed from its output's input list, and then its output reference is cleared,
        // so it is linked on neither side; conversion must then throw with a message naming the
        // rules file, the rule and the transition.
        ack.getOutput().getInputs().remove(ack);
        ack.eSet(ack.eClass().getEStructuralFeature("output"), null);
        assertEquals("sfcChannelBRules.ggx, transitionLeft: transition Ack has no step before or after it",
                assertThrows(IllegalStateException.class, () -> new SFCCodegenControllerB().convertSFCToSTL(diagram, "")).getMessage());
    }
}
