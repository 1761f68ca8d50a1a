// Stand-in for the IEC 61131-3 front end's AST node ASafeUlintArraySpecification.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class ASafeUlintArraySpecification extends PArraySpecification {
    public ASafeUlintArraySpecification() { super("SAFEULINT"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseASafeUlintArraySpecification(this); }
}
