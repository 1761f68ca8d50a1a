// Stand-in for the IEC 61131-3 front end's AST node ASafeTimeSimpleType.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class ASafeTimeSimpleType extends PSimpleType {
    public ASafeTimeSimpleType() { super("SAFETIME"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseASafeTimeSimpleType(this); }
}
