// Stand-in for the IEC 61131-3 front end's AST node ALwordArraySpecification.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class ALwordArraySpecification extends PArraySpecification {
    public ALwordArraySpecification() { super("LWORD"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseALwordArraySpecification(this); }
}
