// Stand-in for the IEC 61131-3 front end's LDTypeConversionUtils: the concrete conversion function for an LD call box.
package com.dravera.pas.hal.astvisitors.ld;

import com.dravera.pas.hal.iec1131parsers.node.TextNode;
import com.dravera.pas.hal.types.AbstractTypeConvFunction;

public final class LDTypeConversionUtils {
    private LDTypeConversionUtils() {
    }

    /**
     * The function name to emit for the conversion box callSymbolId of the POU: the name itself when it names its
     * input type; null for the generic TO_Y form, whose input type is not known here.
     */
    public static String getCorrectTypeConversionFunction(String callSymbolId, AbstractTypeConvFunction function, TextNode pou) {
        return function.getSourceType() != null ? function.getName() : null;
    }
}
