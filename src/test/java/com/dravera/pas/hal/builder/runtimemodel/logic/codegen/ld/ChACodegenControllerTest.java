/*
 * Drives channel A instruction-list generation for ladder diagrams and compares the IL text
 * exactly. diagram turns compact rung specs into LLD EMF models, and ast builds a one-program
 * syntax tree whose declared names and body labels count as taken. HalPouSourceUtils or
 * ChACodegenController then turns the pair into code. The tests cover temporary array slots at
 * branch points, rung labels and the line map, series and parallel decomposition, rejected rungs,
 * and the generators that avoid clashes between new names and existing ones.
 */
package com.dravera.pas.hal.builder.runtimemodel.logic.codegen.ld;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dravera.pas.hal.AstController;
import com.dravera.pas.hal.AstControllerFactory;
import com.dravera.pas.hal.builder.example.Host;
import com.dravera.pas.hal.builder.runtimemodel.logic.GeneratedPouContents;
import com.dravera.pas.hal.builder.runtimemodel.logic.HalPouSourceUtils;
import com.dravera.pas.hal.builder.runtimemodel.logic.codegen.ld.channelA.util.TempArrayAccessGenerator;
import com.dravera.pas.hal.builder.runtimemodel.logic.codegen.ld.channelA.util.TempVarnameGenerator;
import com.dravera.pas.hal.builder.runtimemodel.logic.internal.EscapedErrorException;
import com.dravera.pas.hal.iec1131parsers.node.*;
import com.dravera.pas.hal.iec1131parsers.parserFactory.Lexer;
import com.dravera.pas.hal.internal.semantics.typelibs.LibraryManager;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.LadderDiagram;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.LldPackage;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.PLadderObject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.junit.jupiter.api.Test;

class ChACodegenControllerTest {

    @Test
    void translatesAnLdProgramWithTempArrayLabelsAndRungLines() throws Exception {
        // A TreeMap keeps the labels sorted, so the toString comparison below is stable.
        Map<String, HashMap<Integer, Integer>> lines = new TreeMap<>();
        GeneratedPouContents contents = HalPouSourceUtils.generateILCodeForChannels("P", false, lines,
                new StringBuffer("PROGRAM P\nVAR\n a : BOOL;\nEND_VAR\n"),
                diagram("PR>a a>b b>S=q a>/c /c>=r", "PR>x x>J:Done", "@Done PR>/y /y>=z"), ast("a", ""));
        // The single branch point needs one saved value, so the VAR_TEMP array is appended with
        // bounds 0..0.
        assertEquals("PROGRAM P\nVAR\n a : BOOL;\nEND_VAR\nVAR_TEMP\ntmp : ARRAY[0..0] OF BOOL;\nEND_VAR\n",
                contents.getStVarContents());
        // The value after a is stored in tmp[0] before the first path and reloaded for the second;
        // the label Done appears as Done_x, both as the jump target and as the rung label.
        assertEquals("(* ==== rung (0) ==== *)\nRung_0:\nLD a\nST tmp[0]\nAND b\nS q\nLD tmp[0]\nANDN c\nST r\n"
                + "(* ==== rung (1) ==== *)\nRung_1:\nLD x\nJMPC Done_x\n"
                + "(* ==== rung (2) ==== *)\nDone_x:\nLDN y\nST z\nEND_PROGRAM", contents.getStCodeContents());
        // One entry per rung label, keyed by the label as emitted.
        assertEquals("{Done_x={22=25}, Rung_0={9=16}, Rung_1={18=20}}", lines.toString());
    }

    @Test
    void anArithmeticCallNotWrittenInUpperCaseStoresItsResult() throws Exception {
        Path sample = Path.of("example/projects/sample");
        AstController ast = AstControllerFactory.getInstance().getAstController(Host.open(sample).getModel());
        // Renaming ADD to Add in the sample's diagram checks that a call whose name is not in
        // upper case is still handled.
        LadderDiagram diagram = HalPouSourceUtils.getLadderDiagramFromXMIString(
                Files.readString(sample.resolve("pous/Interlock.ld")).replace("name=\"ADD\"", "name=\"Add\""));
        String code = HalPouSourceUtils.generateILCodeForChannels("Interlock", false, new TreeMap<>(),
                new StringBuffer(Files.readString(sample.resolve("pous/Interlock.var"))), diagram, ast).getStCodeContents();
        // The call is emitted as written and is followed by ST Count before the label.
        assertTrue(code.contains("\nLD Count\nAdd 1\nST Count\nLABEL:\n"), code);
    }

    @Test
    void decomposesSeriesAndParallelConnections() throws Exception {
        // Trace: a in series with the parallel group b, c, /d, then e in series, so the group is
        // bracketed after AND.
        assertEquals("LD a\nAND (\nLD b\nOR c\nORN d\n)\nAND e\nST q", il("PR>a a>b a>c a>/d b>e c>e /d>e e>=q"));
        // Two parallel paths from the rail with no shared contact need no brackets: the second is
        // joined with ORN.
        assertEquals("LD a\nAND b\nORN c\nST q", il("PR>a a>b PR>/c b>=q /c>=q"));
        // not series-parallel: contact a is repeated in a second branch
        assertEquals("LD a\nAND c\nOR (\nLD a\nOR b\nAND d\n)\nAND e\nST q",
                il("PR>a PR>b a>c a>d b>d c>e d>e e>=q"));
        // a and b each wired to c and d: one junction, its OR built once
        assertEquals("LD a\nOR b\nAND (\nLD c\nOR d\n)\nAND e\nST q", il("PR>a PR>b a>c a>d b>c b>d c>e d>e e>=q"));
        // A coil mid-rung stores the current value and the rung then continues from it.
        assertEquals("LD a\nST q\nANDN e\nST r", il("PR>a a>=q =q>/e /e>=r"));
        // b is also fed straight from the rail, so the path through a adds nothing and only b is
        // loaded.
        assertEquals("LD b\nST q", il("PR>a a>b PR>b b>=q"));
        // A loop between a and b is rejected.
        assertThrows(EscapedErrorException.class, () -> il("PR>a a>b b>a b>=q"));
        // A rung with no power rail is rejected.
        assertThrows(EscapedErrorException.class, () -> il("a>=q"));
    }

    @Test
    void generatedNamesClashWithNoNameOrLabelOfThePou() {
        // Declares tmp, TMP_0 and Rung_1, and gives the body one label, Start.
        AstController ast = ast("tmp TMP_0 Rung_1", "Start :");
        TextNode pou = ((APouElem) ast.getElem().get(0)).getPou();
        TempVarnameGenerator names = new TempVarnameGenerator(ast, pou);
        assertEquals("tmp_1", names.getNonConflictingName("tmp"));
        // TMP_0 is declared, and TMP_1 would clash with tmp_1 handed out above if case is ignored,
        // so the result is TMP_2.
        assertEquals("TMP_2", names.getNonConflictingName("TMP"));
        assertEquals("Rung_1_0", names.getNonConflictingName("Rung_1"));
        assertEquals("Start_x_0", names.getNonConflictingName("Start_x"));
        // A new name generator over the same tree also yields tmp_1 as the first temporary array.
        TempArrayAccessGenerator access = new TempArrayAccessGenerator(new TempVarnameGenerator(ast, pou));
        assertEquals("tmp_1[0]", access.generateTempArrayAccess());
        // LABEL is free and kept; label then clashes with it regardless of case and gets _0; both
        // are recorded in the order they were issued.
        assertEquals("LABEL", access.getNonConflictingLabelName("LABEL", true));
        assertEquals("label_0", access.getNonConflictingLabelName("label", true));
        assertEquals("[LABEL, label_0]", access.getTempLabels().toString());
    }

    private static String il(String rung) throws EscapedErrorException {
        ChACodegenController controller = new ChACodegenController(ast("", ""), diagram(rung), "P");
        controller.apply();
        String code = controller.getGeneratedSource().toString();
        // Cuts the text after the first colon and line break (the Rung_0 label) and before
        // END_PROGRAM, leaving only the rung's IL.
        return code.substring(code.indexOf(":\n") + 2, code.lastIndexOf("\nEND_PROGRAM"));
    }

    private static AstController ast(String vars, String body) {
        LinkedList<TTkIdentifier> names = new LinkedList<>();
        // Splitting an empty string gives one empty element, so ast with no names still declares
        // one empty identifier.
        for (String name : vars.split(" ")) {
            names.add(new TTkIdentifier(name, 3, 4));
        }
        // All the names are declared in one BOOL declaration inside a single VAR block.
        LinkedList<TextNode> decls = new LinkedList<>(List.of(new ABoolVariable(names)));
        AProgramPou pou = new AProgramPou(new TTkIdentifier("P", 1, 8),
                new LinkedList<>(List.of(new AVarBlock(new TTkIdentifier("VAR", 2, 0), decls))),
                new ACodeSection(new ALDDiagramBody(Lexer.tokenize(body))));
        return new AstController(new Start(new LinkedList<>(List.of(new APouElem(pou)))), new LibraryManager(null));
    }

    /**
     * Rungs as connections "from>to"; "PR" is the power rail, "=q" a coil, "S=q" a set coil, "/c"
     * a negated contact, "J:L" a jump to L, any other name a contact; "@L" labels the rung.
     */
    private static LadderDiagram diagram(String... rungs) {
        EObject diagram = make("LadderDiagram");
        for (String spec : rungs) {
            EObject rung = make("Rung");
            set(diagram, "rungs", rung);
            set(rung, "label", id(spec.startsWith("@") ? spec.substring(1, spec.indexOf(' ')) : null));
            Map<String, PLadderObject> elements = new HashMap<>();
            // The label part is removed before the wires are split on spaces.
            for (String wire : spec.replaceFirst("^@\\S+ ", "").split(" ")) {
                String[] ends = wire.split(">");
                // Joins the first output socket of the from element to the first input socket of
                // the to element; since the map is per rung, a name used twice in a rung is one
                // element.
                element(rung, elements, ends[0]).getOutputSockets().get(0).getInputs()
                        .add(element(rung, elements, ends[1]).getInputSockets().get(0));
            }
        }
        return (LadderDiagram) diagram;
    }

    private static PLadderObject element(EObject rung, Map<String, PLadderObject> elements, String name) {
        return elements.computeIfAbsent(name, n -> {
            // S= is tested before =, so a set coil is not taken for a normal coil.
            String kind = n.equals("PR") ? "PowerRail" : n.startsWith("S=") ? "SetCoil" : n.startsWith("=") ? "NormalCoil"
                    : n.startsWith("/") ? "NegatedContact" : n.startsWith("J:") ? "Jmp" : "NormalContact";
            EObject element = make(kind);
            set(element, "inputSockets", make("InputSocket"));
            set(element, "outputSockets", make("OutputSocket"));
            // Strips the kind prefix to get the variable or jump target; the power rail gets no
            // name.
            String var = n.replaceFirst("^(S=|=|/|J:)", "");
            if (!kind.equals("PowerRail")) {
                set(element, kind.equals("Jmp") ? "label" : "varName", id(var));
            }
            set(rung, "elements", element);
            return (PLadderObject) element;
        });
    }

    private static EObject id(String name) {
        EObject id = make("Identifier");
        set(id, "name", name);
        return id;
    }

    private static EObject make(String eClass) {
        return LldPackage.eINSTANCE.getEFactoryInstance().create((EClass) LldPackage.eINSTANCE.getEClassifier(eClass));
    }

    @SuppressWarnings("unchecked")
    private static void set(EObject object, String feature, Object value) {
        EStructuralFeature f = object.eClass().getEStructuralFeature(feature);
        // Many-valued features are appended to; single ones are replaced.
        if (f.isMany()) {
            ((List<Object>) object.eGet(f)).add(value);
        } else {
            object.eSet(f, value);
        }
    }
}
