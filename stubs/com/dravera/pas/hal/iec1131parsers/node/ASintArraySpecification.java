// Stand-in for the IEC 61131-3 front end's AST node ASintArraySpecification.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class ASintArraySpecification extends PArraySpecification {
    public ASintArraySpecification() { super("SINT"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseASintArraySpecification(this); }
}
