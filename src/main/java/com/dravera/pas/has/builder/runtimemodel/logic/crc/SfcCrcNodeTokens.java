/*
 * Fixed texts written into the SFC CRC source; changing any text changes the generated source for
 * every diagram that uses that token.
 */
package com.dravera.pas.has.builder.runtimemodel.logic.crc;

public enum SfcCrcNodeTokens {
  NEW_LINE("\n"), STEP("STEP"), INITIAL("INITIAL"), ACTION("ACTION"), AQ_N("N"), AQ_P0(
      "P0"), AQ_P1("P1"), TRANSITION("TRANSITION"), DIVERGENT("DIVERGENT"), CONVERGENT(
          "CONVERGENT"), PARALLEL("PARALLEL"), ALTERNATIVE("ALTERNATIVE"), JUMP("JUMP");

  private String text;

  private SfcCrcNodeTokens(String text) {
    this.text = text;
  }

  public String get() {
    return text;
  }
}
