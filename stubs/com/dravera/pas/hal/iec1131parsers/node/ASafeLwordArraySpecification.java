// Stand-in for the IEC 61131-3 front end's AST node ASafeLwordArraySpecification.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class ASafeLwordArraySpecification extends PArraySpecification {
    public ASafeLwordArraySpecification() { super("SAFELWORD"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseASafeLwordArraySpecification(this); }
}
