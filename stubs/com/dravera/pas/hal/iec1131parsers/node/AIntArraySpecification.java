// Stand-in for the IEC 61131-3 front end's AST node AIntArraySpecification.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class AIntArraySpecification extends PArraySpecification {
    public AIntArraySpecification() { super("INT"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseAIntArraySpecification(this); }
}
