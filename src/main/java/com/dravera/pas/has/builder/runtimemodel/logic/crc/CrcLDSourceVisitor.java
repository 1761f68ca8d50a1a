package com.dravera.pas.has.builder.runtimemodel.logic.crc;

import com.dravera.pas.iec1131.gui.editor.ld.model.lld.util.LldSwitch;

/**
 * The visitor used to generate the CRC source text of the visited rungs of a ladder diagram.
 */
public class CrcLDSourceVisitor<T> extends LldSwitch<T> {

  /**
   * Accumulates text over every visited rung and is never cleared, so use a new visitor for each
   * diagram.
   */
  private StringBuilder source;

  public CrcLDSourceVisitor() {
    super();
    this.source = new StringBuilder();
  }

  public String getSource() {
    return this.source.toString();
  }

  /**
   * Closes the text of the rung visited last.
   */
  public void endRung() {
  }
}
