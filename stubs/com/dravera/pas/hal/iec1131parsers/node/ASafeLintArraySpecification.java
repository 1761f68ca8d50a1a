// Stand-in for the IEC 61131-3 front end's AST node ASafeLintArraySpecification.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class ASafeLintArraySpecification extends PArraySpecification {
    public ASafeLintArraySpecification() { super("SAFELINT"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseASafeLintArraySpecification(this); }
}
