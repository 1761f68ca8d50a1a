/*
 * Builds the sample project through the example's build command and checks the result. It checks
 * the entities and compiled sources of a good build, a case that only warns, and changes that must
 * fail the build with a given error message. Each changed case works on a copy in a JUnit
 * temporary directory and edits it by exact text replacement, so the sample stays unchanged.
 * Failure is read from BuildManager.hasBuildFailed(), and the errors from the platform's markers.
 */
package com.dravera.pas.hal.builder.runtimemodel.logic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dravera.pas.hal.builder.example.BuildCommand;
import com.dravera.pas.hal.builder.runtimemodel.systementities.systementities.impl.HalRuntimeEntityImpl;
import com.dravera.pas.platform.logic.marker.util.PlatformMarkerUtil;
import com.dravera.pas.platform.logic.marker.util.PlatformMarkerUtil.Marker;
import com.dravera.pas.sspbuildsystem.logic.internal.BuildManager;
import com.dravera.pas.sspbuildsystem.model.ISystemEntity;
import com.dravera.ssp.compiler.frontend.interfaces.ISourceDocument;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.eclipse.core.resources.IMarker;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The runtime model build of the sample project, and the checks that fail it (each on a changed copy). */
class NetworkBuilderTest {

    private static final Path SAMPLE = Paths.get("example/projects/sample");
    /**
     * network.txt template used by network(): the three %s take the firmware version, the resource
     * kind and extra lines; it declares one device, resource R and task T deploying Conveyor as
     * Line.
     */
    private static final String NETWORK = "device PLC1 314070 3 %s PSSu H\nresource R %s\ntask T Line:Conveyor\n%s";

    /**
     * JUnit gives each test an empty directory; copySample fills it on first use.
     */
    @TempDir
    Path copy;

    @Test
    void buildsTheSampleWithEntitiesAndGeneratedSources() throws Exception {
        // Only the first device's entities are checked.
        List<ISystemEntity> entities = BuildCommand.build(SAMPLE).getDevices().get(0).getSystemEntities();
        // errors() is empty when there are no error markers, because joining an empty stream gives
        // "".
        assertEquals("", errors());
        assertFalse(BuildManager.hasBuildFailed());
        assertEquals("[ST_PLC_GATEWAY, ST_PLC_RUNTIME, FS_PLC_GATEWAY, FS_PLC_RUNTIME]",
                entities.stream().map(ISystemEntity::getEntityName).toList().toString());
        List<String> compiled = new ArrayList<>();
        for (ISystemEntity e : entities) {
            // Only runtime entities carry compiler inputs; the names of their channel A, channel B
            // and pseudo documents all go into one list.
            if (e instanceof HalRuntimeEntityImpl r) {
                r.getCompilerInputs().forEach(in -> Stream.of(in.getRtpSources().getChASources(),
                        in.getRtpSources().getChBSources(), in.getPseudoDocs()).flatMap(Collection::stream)
                        .map(ISourceDocument::getName).forEach(compiled::add));
            }
        }
        // containsAll allows extra names and any order.
        assertTrue(compiled.containsAll(List.of("Mixer", "Interlock", "Safety", "Sequence", "pseudo_StdRes",
                "pseudo1_StdRes", "pseudo_SafeRes")), compiled::toString);
    }

    @Test
    void anEmptyTaskOnlyWarns() throws Exception {
        // Removing the only deployment leaves task Slow empty, which gives a warning marker but no
        // error.
        edit("network.txt", "task Slow Lock:Interlock", "task Slow");
        BuildCommand.build(copy);
        assertFalse(BuildManager.hasBuildFailed());
        assertEquals("", errors());
        assertTrue(PlatformMarkerUtil.getMarkers().stream().anyMatch(m -> m.severity() == IMarker.SEVERITY_WARNING
                && m.message().contains("task Slow has no deployments")));
    }

    @Test
    void duplicateIdsFail() throws Exception {
        // Giving the scale POU the id of debounce makes two elements share an ID.
        assertEquals("Build failed: several POUs or DDTs have the same ID.",
                build("project.xmi", "id=\"scale\"", "id=\"debounce\""));
    }

    @Test
    void aSyntaxErrorFails() throws Exception {
        // A doubled ":=" makes Conveyor's code a syntax error.
        assertTrue(build("pous/Conveyor.st", "State := RUNNING;", "State := := RUNNING;").contains("contain errors"));
    }

    @Test
    void aGlobalOnTwoResourcesFails() throws Exception {
        // Deploying Conveyor a second time as Line2 puts its globals on two resources; the regex
        // accepts either global name and any two resource names ending in Res.
        assertTrue(build("network.txt", "Guard:Safety", "Guard:Safety Line2:Conveyor")
                .matches("Build failed: global variable (EStop|LineSpeed) is deployed to more than one resource: \"\\w+Res\",\"\\w+Res\"\\."));
    }

    @Test
    void anUnsupportedProductTypeFails() throws Exception {
        // Replacing the product type text yields a device type the compiler rejects.
        assertEquals("Compile failed: invalid device type.", build("network.txt", "PSSu H PLE1 SN SD", "PNOZ m B1"));
    }

    @Test
    void ldOnFirmwareBelow19Fails() throws Exception {
        // First the firmware is raised to 2.0.0 and the build must pass without errors; then 1.8.0
        // must fail the LD firmware check.
        edit("network.txt", "1.9.2", "2.0.0");
        BuildCommand.build(copy);
        assertEquals("", errors());
        assertTrue(build("network.txt", "2.0.0", "1.8.0").contains("LD POUs need firmware 1.9"));
    }

    @Test
    void fixedInACertifiedPouWithAnOpcClassicServerFails() throws Exception {
        // Rewrites network.txt: firmware 1.9.2, an ST resource and an extra OPC classic DA server
        // line.
        network("1.9.2", "ST", "opcserver DA");
        // Marks Debounce as certified in project.xmi, so the FIXED variable added next must fail
        // the build.
        edit("project.xmi", "Debounce.il\">\n    <pouProtectionProperty/>",
                "Debounce.il\">\n    <pouProtectionProperty protectionStatus=\"Certify\"/>");
        assertTrue(build("pous/Debounce.var", "Last : BOOL;", "Last : BOOL; Gain : FIXED;").contains("FIXED types are used in Debounce"));
    }

    @Test
    void stWithRealOnAnFsResourceFails() throws Exception {
        network("1.9.2", "FS", "");
        // On an FS resource, changing Conveyor's Speed to REAL must fail the build.
        assertTrue(build("pous/Conveyor.var", "Speed : INT;", "Speed : REAL;").contains("Conveyor uses REAL"));
    }

    @Test
    void theFsChecksumOnFirmwareBelow18Fails() throws Exception {
        // Scale is renamed to PSS_GetCheckSumFSProject in the project, its var and its code, and
        // Conveyor calls it, on firmware 1.7.0.
        network("1.7.0", "ST", "");
        edit("project.xmi", "name=\"Scale\"", "name=\"PSS_GetCheckSumFSProject\"");
        edit("pous/Scale.var", "Scale", "PSS_GetCheckSumFSProject");
        edit("pous/Scale.st", "Scale", "PSS_GetCheckSumFSProject");
        assertTrue(build("pous/Conveyor.st", "Scale(", "PSS_GetCheckSumFSProject(").contains("uses the FS project checksum"));
    }

    /**
     * Makes sure the copy exists, then overwrites its network.txt with the filled template.
     */
    private void network(String firmware, String kind, String extra) throws Exception {
        copySample();
        Files.writeString(copy.resolve("network.txt"), String.format(NETWORK, firmware, kind, extra));
    }

    /**
     * Copies at most once per test, with project.xmi marking a finished copy, so earlier edits are
     * not overwritten. Files.walk lists each directory before its contents, so directories exist
     * before files go in. REPLACE_EXISTING lets the root entry, which resolves to the existing
     * empty temporary directory, be copied.
     */
    private void copySample() throws Exception {
        if (!Files.exists(copy.resolve("project.xmi"))) {
            try (Stream<Path> files = Files.walk(SAMPLE)) {
                for (Path p : files.toList()) {
                    Files.copy(p, copy.resolve(SAMPLE.relativize(p).toString()), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /**
     * Asserting that the text is present makes an outdated expectation fail here, instead of
     * leaving the build unchanged; then every occurrence is replaced.
     */
    private void edit(String file, String from, String to) throws Exception {
        copySample();
        String text = Files.readString(copy.resolve(file));
        assertTrue(text.contains(from), from);
        Files.writeString(copy.resolve(file), text.replace(from, to));
    }

    /** Builds the copy after the edit, which must fail; the error markers' texts, one a line. */
    private String build(String file, String from, String to) throws Exception {
        edit(file, from, to);
        BuildCommand.build(copy);
        // A case that does not fail the build stops here.
        assertTrue(BuildManager.hasBuildFailed());
        return errors();
    }

    /**
     * Only error-severity markers count; warnings such as the empty-task one are left out.
     */
    private static String errors() {
        return PlatformMarkerUtil.getMarkers().stream().filter(m -> m.severity() == IMarker.SEVERITY_ERROR)
                .map(Marker::message).collect(Collectors.joining("\n"));
    }
}
