// Stand-in for the IEC 61131-3 front end's AST node ATimeOfDaySimpleType.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class ATimeOfDaySimpleType extends PSimpleType {
    public ATimeOfDaySimpleType() { super("TIME_OF_DAY"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseATimeOfDaySimpleType(this); }
}
