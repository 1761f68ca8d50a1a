// Stand-in for the IEC 61131-3 front end's AST node AFixedArraySpecification.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class AFixedArraySpecification extends PArraySpecification {
    public AFixedArraySpecification() { super("FIXED"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseAFixedArraySpecification(this); }
}
