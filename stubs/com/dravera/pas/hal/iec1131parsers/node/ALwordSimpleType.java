// Stand-in for the IEC 61131-3 front end's AST node ALwordSimpleType.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class ALwordSimpleType extends PSimpleType {
    public ALwordSimpleType() { super("LWORD"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseALwordSimpleType(this); }
}
