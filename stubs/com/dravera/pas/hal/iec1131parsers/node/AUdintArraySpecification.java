// Stand-in for the IEC 61131-3 front end's AST node AUdintArraySpecification.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class AUdintArraySpecification extends PArraySpecification {
    public AUdintArraySpecification() { super("UDINT"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseAUdintArraySpecification(this); }
}
