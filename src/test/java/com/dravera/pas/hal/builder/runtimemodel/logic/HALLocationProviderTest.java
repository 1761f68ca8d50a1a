/*
 * Runs the example's location command on the sample project and checks the printed report. It
 * checks the three operations reported as provided, an empty table before any build, and one
 * location entry per sample POU. It also checks a code mapping for a Mixer rung, and that TON and
 * the pseudo POU are listed without a location entry. Standard output is sent to a buffer for the
 * call and restored in finally.
 */
package com.dravera.pas.hal.builder.runtimemodel.logic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dravera.pas.hal.builder.example.Main;
import com.dravera.pas.sspbuildsystem.logic.internal.BuildManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/** The example's location command: provides, then the location entries and code mappings before and after a build. */
class HALLocationProviderTest {

    /**
     * An entry key is two spaces, the device name in braces, "_CPOi" and 32 uppercase hex digits,
     * then a space; the POU name follows it.
     */
    private static final String KEY = "  \\{PLC1\\}_CPOi[0-9A-F]{32} "; //$NON-NLS-1$
    private static final String PATH = " prj::sample\\.user_prg:app:IEC61131:\\S+"; //$NON-NLS-1$

    @Test
    void mapsTheSampleInstancesToTheirSources() throws Exception {
        // Starting a build with null and ending it at once leaves the build manager with no
        // runtime, which the "before the build" line depends on.
        BuildManager.startBuild(null); // no runtime: as before any build
        BuildManager.endBuild();
        PrintStream out = System.out;
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        System.setOut(new PrintStream(text, true, "UTF-8")); //$NON-NLS-1$
        try {
            Main.main(new String[] { "location", "example/projects/sample" }); //$NON-NLS-1$ //$NON-NLS-2$
        } finally {
            System.setOut(out);
        }
        String all = text.toString("UTF-8"); //$NON-NLS-1$
        List<String> lines = all.lines().toList();
        // Only lines ending in "true" are compared, which fixes both the count and the order of
        // the provided operations.
        assertEquals(List.of("provides IBaseLocationOperation: true", "provides ILocationOperation: true", //$NON-NLS-1$ //$NON-NLS-2$
                "provides ILocationDeviceOperation '': true"), //$NON-NLS-1$
                lines.stream().filter(l -> l.endsWith("true")).toList()); //$NON-NLS-1$
        assertTrue(lines.contains("before the build: 0 locations, 0 code mappings"), all); //$NON-NLS-1$
        for (String pou : List.of("Conveyor", "Safety", "Sequence", "Mixer")) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
            // Only Conveyor's entry ends with its location argument "(Line: {0})"; the braces and
            // parentheses are escaped for the regex.
            String line = KEY + pou + PATH + (pou.equals("Conveyor") ? "\\(Line: \\{0\\}\\)" : ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            assertTrue(lines.stream().anyMatch(Pattern.compile(line).asMatchPredicate()), pou + '\n' + all);
        }
        assertTrue(all.contains(" -> Mixer prj::sample.user_prg:app:IEC61131:mix (Rung_0) lines 23..30"), all); //$NON-NLS-1$
        assertTrue(all.contains(": TON FUNCTION_BLOCK SEALED") && all.contains(": pseudo_StdRes PSEUDO_POU"), all); //$NON-NLS-1$ //$NON-NLS-2$
        // No entry line may follow the key pattern with TON or a pseudo POU name.
        assertFalse(lines.stream().anyMatch(l -> l.matches(KEY + "(TON|pseudo.*) .*")), all); // left out //$NON-NLS-1$
    }
}
