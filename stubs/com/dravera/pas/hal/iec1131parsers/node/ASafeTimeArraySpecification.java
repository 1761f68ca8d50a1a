// Stand-in for the IEC 61131-3 front end's AST node ASafeTimeArraySpecification.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class ASafeTimeArraySpecification extends PArraySpecification {
    public ASafeTimeArraySpecification() { super("SAFETIME"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseASafeTimeArraySpecification(this); }
}
