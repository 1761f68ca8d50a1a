package com.dravera.pas.hal.builder.runtimemodel.logic;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dravera.pas.hal.AstControllerFactory;
import com.dravera.pas.hal.builder.example.Host;
import com.dravera.pas.hal.builder.runtimemodel.systementities.systementities.HalPouSource;
import com.dravera.pas.hal.types.PouSpecificType;
import com.dravera.pas.has.builder.runtimemodel.logic.crc.CrcLDSourceGenerator;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.LadderDiagram;
import com.dravera.pas.platform.logic.resources.IPasProject;
import com.dravera.pas.platform.model.Project;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** POU checksums of the sample project, and the rules they rest on. */
class POUCRCUtilsTest {

    @TempDir
    Path temp;

    private IPasProject openCopy() throws Exception {
        // Files.walk lists the sample directory first, so the sample folder under temp is created
        // before any file is copied into it; no replace option is needed because nothing is there
        // yet.
        Path sample = Path.of("example/projects/sample"), copy = temp.resolve("sample");
        try (Stream<Path> files = Files.walk(sample)) {
            for (Path p : files.toList()) {
                Files.copy(p, copy.resolve(sample.relativize(p).toString()));
            }
        }
        return Host.open(copy);
    }

    /**
     * Checksum of the element with this id, looked up through the project's AST controller.
     */
    private static String crc(Project project, String id) {
        return POUCRCUtils.getHexCrc(AstControllerFactory.getInstance().getAstController(project).getElemById(id), project);
    }

    @Test
    void checksumsFollowTheCodeNotItsCommentsOrLayout() throws Exception {
        Project project = openCopy().getModel();
        List<String> crcs = Stream.of("conveyor", "debounce", "scale", "interlock", "sequence", "types", "globals")
                .map(id -> crc(project, id)).toList();
        crcs.forEach(crc -> assertTrue(crc.matches("[0-9a-f]{32}"), crc));
        // All seven checksums must differ from one another.
        assertEquals(crcs.size(), crcs.stream().distinct().count());

        Path st = temp.resolve("sample/pous/Conveyor.st");
        String code = Files.readString(st);
        Files.writeString(st, "(* new comment *)\n" + code.replace("    State := RUNNING;", "\tState  :=  RUNNING;  // run").replace("Filter(In := Button);", "Filter(In  :=\tButton); { pragma }"));
        assertEquals(crcs.get(0), crc(project, "conveyor"));
        // The new text is built from the original code, so only the assigned value differs.
        Files.writeString(st, code.replace("State := RUNNING;", "State := STOPPED;"));
        assertNotEquals(crcs.get(0), crc(project, "conveyor"));
    }

    @Test
    void ladderCrcSourceListsElementsInWalkOrderWithTheirConnections() throws Exception {
        IPasProject pas = openCopy();
        HalPouSource pou = (HalPouSource) pas.getModel().getChildById("interlock");
        LadderDiagram diagram = HalPouSourceUtils.loadLDModel(pou, pas);
        CrcLDSourceGenerator generator = new CrcLDSourceGenerator();
        // Walk indexes count ladder objects only, starting with the rail at 0, so
        // POWER_RAIL:[1][5] feeds the StartBtn contact and the Motor contact; that contact's [2]
        // joins the StopBtn contact, closing the parallel branch.
        assertEquals("RUNG:;\nPOWER_RAIL:[1][5];\nCONTACT:StartBtn:[2];\nNEGATED_CONTACT:StopBtn:[3];\n"
                + "CONTACT:Guard:[4];\nCOIL:Motor;\nCONTACT:Motor:[2];\n",
                generator.generateRungCRCSource(diagram.getRungsExcludingComments().get(0)));
        // [2:EN] names only the input socket, and [ADD:3] only the output socket. The INPUT lines
        // come last because the walk reaches them as unfed roots after the rail's path.
        assertEquals("RUNG:;\nPOWER_RAIL:[1];\nCONTACT:Motor:[2:EN];\nCALL:ADD:[ADD:3];\nOUTPUT:Count;\n"
                + "INPUT:Count:[2:IN1];\nINPUT:1:[2:IN2];\n",
                generator.generateRungCRCSource(diagram.getRungsExcludingComments().get(1)));
        String source = generator.generateLadderDiagramCRCSource(diagram, PouSpecificType.PROGRAM);
        // The whole diagram ends with the last rung's text followed by END_PROGRAM for a PROGRAM.
        assertTrue(source.endsWith("RUNG:End;\nPOWER_RAIL:[1];\nNEGATED_CONTACT:Alarm:[2];\nCOIL:Ready;\nEND_PROGRAM"));
        @SuppressWarnings("unchecked")
        EList<EObject> rungs = (EList<EObject>) diagram.eGet(diagram.eClass().getEStructuralFeature("rungs"));
        // Swapping the third and fourth rungs must change the source, so rung order counts.
        rungs.move(2, 3);
        assertNotEquals(source, generator.generateLadderDiagramCRCSource(diagram, PouSpecificType.PROGRAM));
    }

    @Test
    void xorIsBytewiseAndTakesNullAsZeros() {
        // Each byte is XORed with its partner: 0x0F ^ 0xF0 = 0xFF and 1 ^ 1 = 0.
        assertArrayEquals(new byte[] { (byte) 0xFF, 0 }, POUCRCUtils.xor(new byte[] { 0x0F, 1 }, new byte[] { (byte) 0xF0, 1 }));
        // A null side acts as all zeros, so the other array's values come back; two nulls give
        // null.
        assertArrayEquals(new byte[] { 5, 6 }, POUCRCUtils.xor(null, new byte[] { 5, 6 }));
        assertArrayEquals(new byte[] { 5, 6 }, POUCRCUtils.xor(new byte[] { 5, 6 }, null));
        assertNull(POUCRCUtils.xor(null, null));
    }
}
