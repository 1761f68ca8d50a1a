// Stand-in for the IEC 61131-3 front end's AST node ARealArraySpecification.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class ARealArraySpecification extends PArraySpecification {
    public ARealArraySpecification() { super("REAL"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseARealArraySpecification(this); }
}
