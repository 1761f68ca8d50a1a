// Stand-in for com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.util.SfcStoppableSwitch (outside component): an SFC switch for visitors.
package com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.util;

public class SfcStoppableSwitch<T> extends SfcSwitch<T> {
}
