package com.dravera.pas.hal.builder.runtimemodel.logic;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class HalPouSourceUtilsTest {

    @Test
    void normaliseSourceDropsCommentsAndFoldsWhitespace() {
        String source = "  x := 1; (* set\n x *)\n\ty :=   x; // copy\n{pragma}z := y;\n";
        assertEquals("x := 1; y := x; z := y;", HalPouSourceUtils.normaliseSource(source));
    }

    @Test
    void getOCVerCRCReadsTheLastFourHexDigits() {
        assertEquals(0xBEEF, HalPouSourceUtils.getOCVerCRC("1234abcdbeef"));
        assertEquals(0x12AB, HalPouSourceUtils.getOCVerCRC("12AB"));
    }
}
