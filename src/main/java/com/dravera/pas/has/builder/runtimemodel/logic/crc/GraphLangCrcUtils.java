/*
 * Maps a POU type to the closing keyword appended to ladder and SFC CRC source; PROGRAM,
 * FUNCTION_BLOCK and FUNCTION are mapped, and any other type returns null.
 */
package com.dravera.pas.has.builder.runtimemodel.logic.crc;

import com.dravera.pas.hal.types.PouSpecificType;

public class GraphLangCrcUtils {
  protected static String getEndKeyword(PouSpecificType pouSpecificType) {
    switch (pouSpecificType) {
      case PROGRAM:
        return NodesTokens.ENDPROGRAM.get();

      case FUNCTION_BLOCK:
        return NodesTokens.ENDFB.get();

      case FUNCTION:
        return NodesTokens.ENDFUNCTION.get();

      default:
        return null;
    }
  }
}
