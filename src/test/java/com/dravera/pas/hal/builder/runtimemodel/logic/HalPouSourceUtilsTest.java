/*
 * Unit checks of HalPouSourceUtils: how source text is normalised, how a version checksum is read
 * from a hex string, and what text is returned for a read-protected POU whose files are missing.
 */
package com.dravera.pas.hal.builder.runtimemodel.logic;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dravera.pas.hal.builder.example.Host;
import com.dravera.pas.hal.builder.runtimemodel.systementities.systementities.HalPouSource;
import com.dravera.pas.hal.builder.runtimemodel.systementities.systementities.ProtectionStatus;

import java.nio.file.Paths;

import org.eclipse.emf.ecore.EObject;
import org.junit.jupiter.api.Test;

class HalPouSourceUtilsTest {

    @Test
    void normaliseSourceDropsCommentsAndFoldsWhitespace() {
        String source = "  x := 1; (* set\n x *)\n\ty :=   x; // copy\n{pragma}z := y;\n";
        assertEquals("x := 1; y := x; z := y;", HalPouSourceUtils.normaliseSource(source));
    }

    @Test
    void getOCVerCRCReadsTheLastFourHexDigits() {
        // Only the last four hex digits count, in either letter case, so "1234abcdbeef" gives
        // 0xBEEF.
        assertEquals(0xBEEF, HalPouSourceUtils.getOCVerCRC("1234abcdbeef"));
        assertEquals(0x12AB, HalPouSourceUtils.getOCVerCRC("12AB"));
    }

    @Test
    void aReadProtectedPouWithoutItsFilesGivesTheErrorText() throws Exception {
        HalPouSource pou = (HalPouSource) Host.open(Paths.get("example/projects/sample")).getModel().getChildById("check");
        EObject protection = pou.getPouProtectionProperty();
        // With read protection set and both file locations pointing at files that do not exist,
        // each loader returns an error string ending in the path instead of throwing.
        protection.eSet(protection.eClass().getEStructuralFeature("protectionStatus"), ProtectionStatus.READ);
        pou.eSet(pou.eClass().getEStructuralFeature("varFileLocation"), "pous/None.var");
        pou.eSet(pou.eClass().getEStructuralFeature("sourceFileLocation"), "pous/None.st");
        String error = "Error: Failed to read content of POU/Ex Def from file, pous/None.";
        assertEquals(error + "var", HalPouSourceUtils.loadPouVarContents(pou, "VAR_SECTION", null));
        assertEquals(error + "st", HalPouSourceUtils.loadPouCodeContents(pou, "CODE_SECTION", null));
    }
}
