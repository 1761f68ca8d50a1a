// Stand-in for the IEC 61131-3 front end's AST node ASafeDintArraySpecification.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class ASafeDintArraySpecification extends PArraySpecification {
    public ASafeDintArraySpecification() { super("SAFEDINT"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseASafeDintArraySpecification(this); }
}
