package com.dravera.pas.has.builder.runtimemodel.logic.crc;

/**
 * Separators and POU end keywords of the CRC source text of the graphical languages. Like
 * {@link SfcCrcNodeTokens}, changing any of them changes every checksum computed from it.
 */
public enum NodesTokens {
  COLON(":"), SEMICOLON(";"), LSB("["), RSB("]"), ENDPROGRAM("END_PROGRAM"), ENDFB(
      "END_FUNCTION_BLOCK"), ENDFUNCTION("END_FUNCTION");

  private String text;

  private NodesTokens(String text) {
    this.text = text;
  }

  public String get() {
    return text;
  }
}
