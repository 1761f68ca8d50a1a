// Stand-in for the IEC 61131-3 front end's AST node ASafeDwordArraySpecification.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class ASafeDwordArraySpecification extends PArraySpecification {
    public ASafeDwordArraySpecification() { super("SAFEDWORD"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseASafeDwordArraySpecification(this); }
}
