// Stand-in for the IEC 61131-3 front end's AST node ASafeWordSimpleType.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class ASafeWordSimpleType extends PSimpleType {
    public ASafeWordSimpleType() { super("SAFEWORD"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseASafeWordSimpleType(this); }
}
