// Stand-in for the IEC 61131-3 front end's AST node ASintSimpleType.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class ASintSimpleType extends PSimpleType {
    public ASintSimpleType() { super("SINT"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseASintSimpleType(this); }
}
