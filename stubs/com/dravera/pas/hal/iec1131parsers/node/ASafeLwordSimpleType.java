// Stand-in for the IEC 61131-3 front end's AST node ASafeLwordSimpleType.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class ASafeLwordSimpleType extends PSimpleType {
    public ASafeLwordSimpleType() { super("SAFELWORD"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseASafeLwordSimpleType(this); }
}
