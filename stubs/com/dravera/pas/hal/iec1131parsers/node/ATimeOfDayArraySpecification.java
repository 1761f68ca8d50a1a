// Stand-in for the IEC 61131-3 front end's AST node ATimeOfDayArraySpecification.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class ATimeOfDayArraySpecification extends PArraySpecification {
    public ATimeOfDayArraySpecification() { super("TIME_OF_DAY"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseATimeOfDayArraySpecification(this); }
}
