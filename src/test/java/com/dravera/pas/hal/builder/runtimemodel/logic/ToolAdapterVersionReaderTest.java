/*
 * Checks that ToolAdapterVersionReader needs the GetVersionInfo.dll native library in the folder
 * it is given, and then reads an adapter's version from version.txt in that adapter's subfolder,
 * trimmed of the line break, giving null for an adapter with no such file.
 */
package com.dravera.pas.hal.builder.runtimemodel.logic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ToolAdapterVersionReaderTest {

    @Test
    void readsTheNamedAdaptersVersionFromTheLibrarysFolder(@TempDir final Path dir) throws Exception {
        // With an empty folder the constructor fails with UnsatisfiedLinkError.
        assertThrows(UnsatisfiedLinkError.class, () -> new ToolAdapterVersionReader(dir.toString()));
        // Copied from the build output, so the build must have produced the library before this
        // test runs.
        Files.copy(Paths.get("target/plugins/GetVersionInfo.dll"), dir.resolve("GetVersionInfo.dll"));
        Files.createDirectories(dir.resolve("Adapter"));
        Files.writeString(dir.resolve("Adapter/version.txt"), "3.1.4\n");
        final ToolAdapterVersionReader reader = new ToolAdapterVersionReader(dir.toString());
        assertEquals("3.1.4", reader.getToolApapterVersion("Adapter"));
        assertNull(reader.getToolApapterVersion("Unknown"));
    }
}
