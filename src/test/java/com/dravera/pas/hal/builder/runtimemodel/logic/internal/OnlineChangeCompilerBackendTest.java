/*
 * Copies the sample into a temporary folder and runs online changes of device PLC1 through
 * OnlineChangeCommand, which returns the output as lines. A valid change must emit the FS channel
 * B online-change document with the new variable and end with a success line; an invalid type must
 * end with a failure line and emit no FS channel documents. It also checks the message for an
 * unknown device and two lookups in Messages.
 */
package com.dravera.pas.hal.builder.runtimemodel.logic.internal;

import static org.junit.jupiter.api.Assertions.*;

import com.dravera.pas.hal.builder.example.OnlineChangeCommand;
import com.dravera.pas.hal.builder.internal.resources.Messages;
import com.dravera.pas.platform.core.utils.MD5Calculator;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Online changes of the sample device (ST, FS on two channels) and their result messages. */
class OnlineChangeCompilerBackendTest {

    @TempDir
    Path copy;

    @Test
    void changeCompilesBothFsChannelsAndAFailingChannelGivesNoDocuments() throws Exception {
        Path sample = Paths.get("example/projects/sample");
        try (Stream<Path> files = Files.walk(sample)) {
            for (Path p : files.toList()) {
                Files.copy(p, copy.resolve(sample.getParent().relativize(p).toString()));
            }
        }
        Path folder = copy.resolve("sample");
        // The change argument names a program, a variable and its type.
        String out = String.join("\n", OnlineChangeCommand.onlineChange(folder, "PLC1", "Check.Gain:INT"));
        assertTrue(out.contains("document sample_PLC1_FS_channel_b_oc_pous") && out.contains("name=\"Gain\" type=\"INT\""), out);
        assertTrue(out.endsWith("FS_PLC_RUNTIME: Online change build succeeded."), out);
        // The build leaves a working folder under c whose name is derived from the MD5 of the
        // device and runtime name.
        assertTrue(Files.isDirectory(folder.resolve("c").resolve(MD5Calculator.stripCRC(MD5Calculator.toMD5HexStr("PLC1_FS")))));
        List<String> failed = OnlineChangeCommand.onlineChange(folder, "PLC1", "Check.Gain:NOTYPE");
        assertEquals("FS_PLC_RUNTIME: Online change build failed.", failed.get(failed.size() - 1));
        // A failing channel must not leave documents from any FS channel in the output.
        assertFalse(String.join("", failed).contains("FS_channel"));
        assertEquals(List.of("PLC9: The device project is not reachable."), OnlineChangeCommand.onlineChange(folder, "PLC9", null));
        // The success ID has no message text, so the lookup returns its fallback naming the ID.
        assertEquals("Could not get Error Message for Error ID :1025",
                Messages.getOnlineChangeOverallResultString(Messages.CC_ONLINECHANGE_SUCCESS));
        assertEquals("Online Change Active", Messages.getActiveOnlineChangesOverallResultString(Messages.CC_ONLINE_CHANGE_ACTIVE));
    }
}
