// Stand-in for the IEC 61131-3 front end's AST node ASafeBoolSimpleType.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class ASafeBoolSimpleType extends PSimpleType {
    public ASafeBoolSimpleType() { super("SAFEBOOL"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseASafeBoolSimpleType(this); }
}
