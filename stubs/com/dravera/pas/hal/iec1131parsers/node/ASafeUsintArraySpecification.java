// Stand-in for the IEC 61131-3 front end's AST node ASafeUsintArraySpecification.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class ASafeUsintArraySpecification extends PArraySpecification {
    public ASafeUsintArraySpecification() { super("SAFEUSINT"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseASafeUsintArraySpecification(this); }
}
