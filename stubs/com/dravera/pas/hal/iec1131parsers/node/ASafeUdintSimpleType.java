// Stand-in for the IEC 61131-3 front end's AST node ASafeUdintSimpleType.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class ASafeUdintSimpleType extends PSimpleType {
    public ASafeUdintSimpleType() { super("SAFEUDINT"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseASafeUdintSimpleType(this); }
}
