// Stand-in for the IEC 61131-3 front end's AST node AUlintArraySpecification.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class AUlintArraySpecification extends PArraySpecification {
    public AUlintArraySpecification() { super("ULINT"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseAUlintArraySpecification(this); }
}
