// Stand-in for the IEC 61131-3 front end's AST node AWordArraySpecification.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class AWordArraySpecification extends PArraySpecification {
    public AWordArraySpecification() { super("WORD"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseAWordArraySpecification(this); }
}
