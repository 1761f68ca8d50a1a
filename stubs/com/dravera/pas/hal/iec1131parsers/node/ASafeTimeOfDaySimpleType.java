// Stand-in for the IEC 61131-3 front end's AST node ASafeTimeOfDaySimpleType.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class ASafeTimeOfDaySimpleType extends PSimpleType {
    public ASafeTimeOfDaySimpleType() { super("SAFETIME_OF_DAY"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseASafeTimeOfDaySimpleType(this); }
}
