// Stand-in for the IEC 61131-3 front end's AST node ALrealArraySpecification.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class ALrealArraySpecification extends PArraySpecification {
    public ALrealArraySpecification() { super("LREAL"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseALrealArraySpecification(this); }
}
