// Stand-in for the IEC 61131-3 front end's AST node ASafeDateArraySpecification.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class ASafeDateArraySpecification extends PArraySpecification {
    public ASafeDateArraySpecification() { super("SAFEDATE"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseASafeDateArraySpecification(this); }
}
