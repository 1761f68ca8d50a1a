// Stand-in for the IEC 61131-3 front end's AST node AUintArraySpecification.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class AUintArraySpecification extends PArraySpecification {
    public AUintArraySpecification() { super("UINT"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseAUintArraySpecification(this); }
}
