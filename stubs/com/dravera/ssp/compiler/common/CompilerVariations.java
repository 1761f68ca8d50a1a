// Stand-in for com.dravera.ssp.compiler.common.CompilerVariations (outside component): compiler-wide switches.
package com.dravera.ssp.compiler.common;

public class CompilerVariations {
    /** Shorten generated C file and folder names; null means the default (shorten). */
    public static Boolean shortenCFileNames;
}
