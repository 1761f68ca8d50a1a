// Stand-in for the IEC 61131-3 front end's AST node ADateArraySpecification.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class ADateArraySpecification extends PArraySpecification {
    public ADateArraySpecification() { super("DATE"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseADateArraySpecification(this); }
}
