// Stand-in for the IEC 61131-3 front end's AST node ALintArraySpecification.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class ALintArraySpecification extends PArraySpecification {
    public ALintArraySpecification() { super("LINT"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseALintArraySpecification(this); }
}
