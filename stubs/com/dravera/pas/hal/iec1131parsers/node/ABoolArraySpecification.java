// Stand-in for the IEC 61131-3 front end's AST node ABoolArraySpecification.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class ABoolArraySpecification extends PArraySpecification {
    public ABoolArraySpecification() { super("BOOL"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseABoolArraySpecification(this); }
}
