// Stand-in for the IEC 61131-3 front end's AST node ASafeLintSimpleType.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class ASafeLintSimpleType extends PSimpleType {
    public ASafeLintSimpleType() { super("SAFELINT"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseASafeLintSimpleType(this); }
}
