/*
 * Builds the sample project's runtime documents for every device, joins their XML into one string
 * and checks gateway names and versions, the FS CRC flags and the POU checksums by pulling regex
 * captures out of it. It then copies the sample into a temporary folder, raises the firmware text
 * in network.txt, rebuilds the copy and checks the GNS document again. documents() runs the build
 * and find() turns matches into lists. The assertions compare the lists' toString forms, so they
 * depend on the order in which the documents are built.
 */
package com.dravera.pas.hal.builder.runtimemodel.logic.internal.fscrc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dravera.pas.hal.builder.example.BuildCommand;
import com.dravera.pas.hal.builder.runtimemodel.logic.NetworkBuilder;
import com.dravera.pas.platform.logic.buildsystemprovider.BuildContext;
import com.dravera.pas.sspbuildsystem.logic.internal.BuildManager;
import com.dravera.pas.sspbuildsystem.logic.util.DocumentUtils;
import com.dravera.ssp.xmlmodel.core.basicdoctypes.SSPDocumentType;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The gateway documents of the sample, whose FS resource calls the FS project checksum function. */
class GatewayDocumentsTest {

    /**
     * A relative path resolves against the working directory, so the test must run from the folder
     * that holds example/.
     */
    private static final Path SAMPLE = Paths.get("example/projects/sample");

    /**
     * JUnit gives each test a fresh empty folder, so the edit to network.txt never touches SAMPLE.
     */
    @TempDir
    Path copy;

    @Test
    void theFsGatewayListsTheCompiledPousCrcsAndTheGnsVersionFollowsTheFirmware() throws Exception {
        String xml = documents(SAMPLE);
        // Two groups give "name version"; for example, name="sample_PLC1_fs_gateway_gpl_crc"
        // version="0.1" yields "fs_gateway_gpl_crc 0.1".
        assertEquals("[st_gateway_gpl 0.1, fs_gateway_gpl 0.1, fs_gateway_gpl_crc 0.1, FS_gns 1.0]",
                find(xml, "name=\"sample_PLC1_(\\w+(?:gpl|gpl_crc|gns))\" version=\"([\\d.]+)\"").toString());
        assertEquals("[false, true]", find(xml, "bFsCrcUsed=\"(\\w+)\"").toString());
        // The POUs compiled for the FS runtime, each with its checksum.
        assertEquals("[PSS_GetCheckSumFSProject, Check, Safety, Sequence]", find(xml, "szPou=\"(\\w+)\" szCrc=\"[0-9a-f]{32}\"").toString());
        // Firmware 2 takes the GNS document of version 2.0, which names the device's order number.
        try (Stream<Path> files = Files.walk(SAMPLE)) {
            // Files.walk lists the root first and each folder before its contents, so target
            // folders exist before their files are copied in; the root maps to the temp folder
            // itself, which REPLACE_EXISTING allows.
            for (Path p : files.toList()) {
                Files.copy(p, copy.resolve(SAMPLE.relativize(p).toString()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        // Every occurrence of the text is replaced, not only a single field.
        Files.writeString(copy.resolve("network.txt"), Files.readString(copy.resolve("network.txt")).replace("1.9.2", "2.0.0"));
        xml = documents(copy);
        // Anchoring on "_gns\"" picks only the GNS version, and a one-element list proves there is
        // exactly one.
        assertEquals("[2.0]", find(xml, "_gns\" version=\"([\\d.]+)\"").toString());
        assertTrue(xml.contains("<GNSCONTENT szDevice=\"PLC1\" u32OrderNumber=\"314070\" u32ReleaseCycle=\"3\">"), xml);
    }

    /**
     * Appends each device's documents with no separator, which is enough for the regex searches;
     * the result holds whatever the callback appended before build returned.
     */
    private static String documents(Path folder) throws Exception {
        StringBuilder xml = new StringBuilder();
        BuildCommand.build(folder, project -> BuildManager.getNetworkRuntime().getDevices().forEach(device -> {
            for (SSPDocumentType document : new NetworkBuilder().buildXmlModels(new BuildContext<>(project), device, null)) {
                xml.append(DocumentUtils.toXml(document));
            }
        }));
        return xml.toString();
    }

    /**
     * One group gives that group, otherwise groups 1 and 2 joined by a space; a pattern with no
     * group throws from group(1).
     */
    private static List<String> find(String text, String regex) {
        List<String> found = new ArrayList<>();
        // Matches do not overlap and are found left to right, so the list keeps document order.
        for (Matcher m = Pattern.compile(regex).matcher(text); m.find();) {
            found.add(m.groupCount() == 1 ? m.group(1) : m.group(1) + " " + m.group(2));
        }
        return found;
    }
}
