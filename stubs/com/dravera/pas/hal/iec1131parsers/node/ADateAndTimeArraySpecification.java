// Stand-in for the IEC 61131-3 front end's AST node ADateAndTimeArraySpecification.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class ADateAndTimeArraySpecification extends PArraySpecification {
    public ADateAndTimeArraySpecification() { super("DATE_AND_TIME"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseADateAndTimeArraySpecification(this); }
}
