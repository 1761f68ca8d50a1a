// Stand-in for the IEC 61131-3 front end's AST node ASafeRealArraySpecification.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class ASafeRealArraySpecification extends PArraySpecification {
    public ASafeRealArraySpecification() { super("SAFEREAL"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseASafeRealArraySpecification(this); }
}
