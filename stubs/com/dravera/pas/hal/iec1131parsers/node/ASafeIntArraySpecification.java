// Stand-in for the IEC 61131-3 front end's AST node ASafeIntArraySpecification.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class ASafeIntArraySpecification extends PArraySpecification {
    public ASafeIntArraySpecification() { super("SAFEINT"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseASafeIntArraySpecification(this); }
}
