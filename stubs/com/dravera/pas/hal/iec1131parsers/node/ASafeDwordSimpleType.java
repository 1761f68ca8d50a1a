// Stand-in for the IEC 61131-3 front end's AST node ASafeDwordSimpleType.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class ASafeDwordSimpleType extends PSimpleType {
    public ASafeDwordSimpleType() { super("SAFEDWORD"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseASafeDwordSimpleType(this); }
}
