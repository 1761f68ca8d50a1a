// Stand-in for the IEC 61131-3 front end's C code generator utilities (GeneratorUtils).
package com.dravera.pas.hal.ccodegenerator.internal.common;

public final class GeneratorUtils {
    private GeneratorUtils() {
    }

    public static boolean startsWithIgnoreCase(String text, String prefix) {
        return text != null && prefix != null && text.regionMatches(true, 0, prefix, 0, prefix.length());
    }
}
