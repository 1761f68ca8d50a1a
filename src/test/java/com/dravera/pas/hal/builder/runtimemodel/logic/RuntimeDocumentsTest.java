/*
 * Builds the checked-in sample project and checks the runtime documents produced for device PLC1.
 * It covers which ST and FS documents exist, what the varconfig XML holds, how each lnsConfigID
 * reacts to a source edit, which access mode each LNS node gets, and that folding nodes into a
 * config ID ignores order. Tests that edit sources first copy the whole sample into a JUnit
 * temporary folder, so the checked-in project is never touched. The helpers read
 * BuildCommand.DOCUMENTS and the static build-failed flag, so each test relies on the order of
 * building first and reading afterwards.
 */
package com.dravera.pas.hal.builder.runtimemodel.logic;

import static org.junit.jupiter.api.Assertions.*;

import com.dravera.pas.hal.builder.example.BuildCommand;
import com.dravera.pas.hal.builder.runtimemodel.logic.cpcr.ChannelABackEndController;
import com.dravera.pas.hal.builder.runtimemodel.logic.xml.CrcInformationCollector;
import com.dravera.pas.hal.builder.runtimemodel.systementities.systementities.impl.HalRuntimeEntityImpl;
import com.dravera.pas.platform.logic.PlatformLogicPlugin;
import com.dravera.pas.platform.model.Project;
import com.dravera.pas.sspbuildsystem.logic.internal.BuildManager;
import com.dravera.pas.sspbuildsystem.logic.util.DocumentUtils;
import com.dravera.pas.sspbuildsystem.model.NetworkRuntime;
import com.dravera.ssp.compiler.constants.ETargetDevice;
import com.dravera.ssp.xmlmodel.core.basicdoctypes.SSPDocumentType;
import com.dravera.ssp.xmlmodel.core.basictypes.SSPDocRefContentDC;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The runtime documents of builds (buildXmlModels, getDataFlowDocuments) and the LNS rules they rest on. */
class RuntimeDocumentsTest {

    /**
     * Relative path, so the tests need the module root as working directory; its parent is used
     * when copying so the copied folder keeps the name sample.
     */
    private static final Path SAMPLE = Paths.get("example/projects/sample");

    /**
     * JUnit gives each test a fresh empty folder; edit recreates the sample under it as
     * copy/sample.
     */
    @TempDir
    Path copy;

    @Test
    void sampleGetsStAndFsDocumentsAndUnchangedInputIsNotRecompiled() throws Exception {
        NetworkRuntime runtime = BuildCommand.build(SAMPLE);
        // The failed flag is global state on BuildManager, so it is checked straight after every
        // build, before later results are trusted.
        assertFalse(BuildManager.hasBuildFailed());
        // Documents arrive either as full SSPDocumentType objects, named by their header, or as
        // SSPDocRefContentDC references, named by their value; stripping the project and device
        // prefix leaves short names such as ST_lns.
        List<String> names = BuildCommand.DOCUMENTS.get("PLC1").stream().map(d -> (d instanceof SSPDocumentType t
                ? t.getDocumentHeader().name() : ((SSPDocRefContentDC) d).getValue()).replace("sample_PLC1_", "")).toList();
        // containsAll lets the build emit further documents without failing; the list is printed
        // only when the assertion fails.
        assertTrue(names.containsAll(List.of("ST_channel_a_tasks", "ST_channel_a_pous", "ST_lns", "FS_channel_a_varconfig",
                "FS_channel_b_pous", "FS_lns", "st_runtime_dfd", "fs_runtime_dfd")), names::toString);
        // The ST varconfig must carry an array element of a local application parameter with its
        // index in brackets.
        assertTrue(xml("ST_channel_a_varconfig").contains("path=\"StdRes.RTPLine.Setup.Limits[2]\" type=\"INT\" area=\"1\""));
        // Takes the second system entity of the first device and casts it; a different entity
        // order breaks the cast.
        HalRuntimeEntityImpl st = (HalRuntimeEntityImpl) runtime.getDevices().get(0).getSystemEntities().get(1);
        ChannelABackEndController a = new ChannelABackEndController();
        Project p = PlatformLogicPlugin.getProjectManager().getActiveProject();
        // The three calls differ only in the fifth argument: the same returned object means the
        // earlier result was reused, and a new object after it changes from 1 to 2 means a
        // recompile.
        Object first = a.compileIfChanged(p, st, ETargetDevice.PSSU_H, "", "1", 3, "");
        assertSame(first, a.compileIfChanged(p, st, ETargetDevice.PSSU_H, "", "1", 3, ""));
        assertNotSame(first, a.compileIfChanged(p, st, ETargetDevice.PSSU_H, "", "2", 3, ""));
    }

    @Test
    void theLnsConfigIdChangesWhenAProgramGetsAVariable() throws Exception {
        BuildCommand.build(SAMPLE);
        // Both IDs are captured from the unedited build before edit replaces the documents.
        String st = configId("ST_lns");
        String fs = configId("FS_lns");
        edit("pous/Conveyor.var", " Speed : INT;", " Speed : INT; Extra : BOOL;");
        assertNotEquals(st, configId("ST_lns"));
        // Adding a variable to Conveyor changes only the ST ID, so that program's declarations
        // feed the ST LNS and not the FS one.
        assertEquals(fs, configId("FS_lns"));
    }

    @Test
    void accessModesByLocationSymbolClassAndChannels() throws Exception {
        // Giving Button a location address is what turns its mode into FORCE_ST; EStop and In each
        // appear as two nodes, listed in document order.
        edit("pous/Conveyor.var", "Button : BOOL;", "Button AT %IX0.0 : BOOL;");
        assertEquals("[FORCE_ST]", modes("ST_lns", "Button"));
        assertEquals("[CONTROL_ST, READONLY]", modes("ST_lns", "EStop"));
        assertEquals("[CONTROL_ST, CONTROL_ST]", modes("ST_lns", "In"));
        assertEquals("[CONTROL_FS]", modes("FS_lns", "DoorClosed"));
    }

    @Test
    void theConfigIdFoldsEveryNodeInAnyOrder() throws Exception {
        CrcInformationCollector x = node("X", "CONTROL_ST");
        CrcInformationCollector y = node("Y", "CONTROL_ST");
        // both holds X and Y folded into an empty start value.
        String both = y.xorWith(x.xorWith(""));
        assertEquals(both, x.xorWith(y.xorWith("")));
        // Folding X into both again gives the value for Y alone, so folding a node twice cancels
        // it.
        assertEquals(y.xorWith(""), x.xorWith(both));
        // The service takes part in the fold: Y as READ_ONLY gives a different result from Y as
        // CONTROL_ST.
        assertNotEquals(both, node("Y", "READ_ONLY").xorWith(x.xorWith("")));
    }

    private static CrcInformationCollector node(String name, String service) {
        CrcInformationCollector node = new CrcInformationCollector();
        node.addNamespacePart("P");
        // The clone taken after adding P is what gives every node built here the common first part
        // P before its own name.
        node = (CrcInformationCollector) node.clone();
        node.addNamespacePart(name);
        node.setAccessInfo(new byte[] { 1, 2 });
        node.setType("INT");
        node.setService(service);
        return node;
    }

    /** Builds a copy of the sample with the file's text replaced. */
    private void edit(String file, String from, String to) throws Exception {
        // Files.walk lists a folder before its contents, and Files.copy on a folder creates it
        // empty, so each file's target folder already exists when the file is copied.
        try (Stream<Path> files = Files.walk(SAMPLE)) {
            for (Path p : files.toList()) {
                Files.copy(p, copy.resolve(SAMPLE.getParent().relativize(p).toString()));
            }
        }
        Path edited = copy.resolve("sample").resolve(file);
        // replace changes every occurrence; if from is absent the file stays unchanged and the
        // later assertions are what fail.
        Files.writeString(edited, Files.readString(edited).replace(from, to));
        BuildCommand.build(copy.resolve("sample"));
        assertFalse(BuildManager.hasBuildFailed());
    }

    private static String xml(String name) {
        // Looks only at full documents, by their complete prefixed name; references are skipped,
        // and orElseThrow fails the test when the document is missing.
        return BuildCommand.DOCUMENTS.get("PLC1").stream()
                .filter(d -> d instanceof SSPDocumentType t && t.getDocumentHeader().name().equals("sample_PLC1_" + name))
                .map(d -> DocumentUtils.toXml((SSPDocumentType) d)).findFirst().orElseThrow();
    }

    private static String configId(String name) {
        // (?s) lets .* span lines so the whole XML is replaced by the captured ID; the greedy
        // prefix takes the last ST tag, and if there is none the XML comes back unchanged.
        return xml(name).replaceAll("(?s).*<lnsConfigID fsst=\"ST\">(\\w*)<.*", "$1");
    }

    private static String modes(String document, String node) {
        // Each access mode is paired with the first following ST node name, and the lazy gap may
        // not contain another eVariableAccessMode; the trailing < demands an exact name, so In
        // does not match a longer name starting with In.
        return Pattern.compile("eVariableAccessMode=\"(\\w+)\"((?!eVariableAccessMode).)*?<szNodeName fsst=\"ST\">" + node + "<", Pattern.DOTALL)
                .matcher(xml(document)).results().map(r -> r.group(1)).toList().toString();
    }
}
