// Stand-in for the IEC 61131-3 front end's AST node AUsintArraySpecification.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class AUsintArraySpecification extends PArraySpecification {
    public AUsintArraySpecification() { super("USINT"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseAUsintArraySpecification(this); }
}
