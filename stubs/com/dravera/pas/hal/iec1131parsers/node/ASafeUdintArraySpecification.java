// Stand-in for the IEC 61131-3 front end's AST node ASafeUdintArraySpecification.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class ASafeUdintArraySpecification extends PArraySpecification {
    public ASafeUdintArraySpecification() { super("SAFEUDINT"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseASafeUdintArraySpecification(this); }
}
