// Stand-in for the IEC 61131-3 front end's AST node ASafeUintSimpleType.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class ASafeUintSimpleType extends PSimpleType {
    public ASafeUintSimpleType() { super("SAFEUINT"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseASafeUintSimpleType(this); }
}
