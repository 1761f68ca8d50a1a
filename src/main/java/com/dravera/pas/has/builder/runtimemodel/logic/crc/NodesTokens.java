package com.dravera.pas.has.builder.runtimemodel.logic.crc;

/**
 * Separators and POU end keywords of the CRC source text of the graphical languages. Like
 * {@link SfcCrcNodeTokens}, changing any of them changes every checksum computed from it.
 */
public enum NodesTokens {
  COLON(":"), SEMICOLON(";"), LSB("["), RSB("]"), NEW_LINE("\n"), ENDPROGRAM("END_PROGRAM"), ENDFB(
      "END_FUNCTION_BLOCK"), ENDFUNCTION("END_FUNCTION"),
  // The kinds of the ladder elements in the LD CRC source.
  RUNG("RUNG"), POWER_RAIL("POWER_RAIL"), CONTACT("CONTACT"), NEGATED_CONTACT("NEGATED_CONTACT"),
  P_CONTACT("P_CONTACT"), N_CONTACT("N_CONTACT"), EQ_CONTACT("EQ"), NE_CONTACT("NE"), GT_CONTACT("GT"),
  GE_CONTACT("GE"), LT_CONTACT("LT"), LE_CONTACT("LE"), COIL("COIL"), NEGATED_COIL("NEGATED_COIL"),
  SET_COIL("SET_COIL"), RESET_COIL("RESET_COIL"), P_COIL("P_COIL"), N_COIL("N_COIL"), JMP("JMP"),
  RETURN("RETURN"), CALL("CALL"), FB_CALL("FB_CALL"), INPUT("INPUT"), OUTPUT("OUTPUT");

  private String text;

  private NodesTokens(String text) {
    this.text = text;
  }

  public String get() {
    return text;
  }
}
