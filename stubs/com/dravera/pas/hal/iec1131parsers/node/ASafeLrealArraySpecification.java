// Stand-in for the IEC 61131-3 front end's AST node ASafeLrealArraySpecification.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class ASafeLrealArraySpecification extends PArraySpecification {
    public ASafeLrealArraySpecification() { super("SAFELREAL"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseASafeLrealArraySpecification(this); }
}
