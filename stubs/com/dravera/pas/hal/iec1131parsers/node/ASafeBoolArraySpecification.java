// Stand-in for the IEC 61131-3 front end's AST node ASafeBoolArraySpecification.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class ASafeBoolArraySpecification extends PArraySpecification {
    public ASafeBoolArraySpecification() { super("SAFEBOOL"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseASafeBoolArraySpecification(this); }
}
