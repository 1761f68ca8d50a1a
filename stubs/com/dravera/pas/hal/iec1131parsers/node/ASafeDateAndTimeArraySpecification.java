// Stand-in for the IEC 61131-3 front end's AST node ASafeDateAndTimeArraySpecification.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class ASafeDateAndTimeArraySpecification extends PArraySpecification {
    public ASafeDateAndTimeArraySpecification() { super("SAFEDATE_AND_TIME"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseASafeDateAndTimeArraySpecification(this); }
}
