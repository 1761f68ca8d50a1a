// Stand-in for the IEC 61131-3 front end's AST node ASafeFixedArraySpecification.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class ASafeFixedArraySpecification extends PArraySpecification {
    public ASafeFixedArraySpecification() { super("SAFEFIXED"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseASafeFixedArraySpecification(this); }
}
