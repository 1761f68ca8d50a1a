// Stand-in for the IEC 61131-3 front end's LDArithmeticUtils: which LD call boxes are arithmetic IL operators.
package com.dravera.pas.hal.types;

import java.util.Set;

public final class LDArithmeticUtils {
    private static final Set<String> ARITHMETIC = Set.of("ADD", "SUB", "MUL", "DIV", "MOD");

    private LDArithmeticUtils() {
    }

    public static boolean isArithmeticFunction(String name) {
        return name != null && ARITHMETIC.contains(name.toUpperCase());
    }
}
