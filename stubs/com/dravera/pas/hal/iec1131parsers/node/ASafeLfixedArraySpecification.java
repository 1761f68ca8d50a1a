// Stand-in for the IEC 61131-3 front end's AST node ASafeLfixedArraySpecification.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class ASafeLfixedArraySpecification extends PArraySpecification {
    public ASafeLfixedArraySpecification() { super("SAFELFIXED"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseASafeLfixedArraySpecification(this); }
}
