// Stand-in for the IEC 61131-3 front end's AST node ATimeArraySpecification.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class ATimeArraySpecification extends PArraySpecification {
    public ATimeArraySpecification() { super("TIME"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseATimeArraySpecification(this); }
}
