// Stand-in for the IEC 61131-3 front end's AST node ASafeWordArraySpecification.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class ASafeWordArraySpecification extends PArraySpecification {
    public ASafeWordArraySpecification() { super("SAFEWORD"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseASafeWordArraySpecification(this); }
}
