// Stand-in for the IEC 61131-3 front end's AST node ASafeSintSimpleType.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class ASafeSintSimpleType extends PSimpleType {
    public ASafeSintSimpleType() { super("SAFESINT"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseASafeSintSimpleType(this); }
}
