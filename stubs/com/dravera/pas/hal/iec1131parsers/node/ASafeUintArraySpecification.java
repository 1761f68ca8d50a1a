// Stand-in for the IEC 61131-3 front end's AST node ASafeUintArraySpecification.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class ASafeUintArraySpecification extends PArraySpecification {
    public ASafeUintArraySpecification() { super("SAFEUINT"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseASafeUintArraySpecification(this); }
}
