// Stand-in for the IEC 61131-3 front end's AST node ASafeUlintSimpleType.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class ASafeUlintSimpleType extends PSimpleType {
    public ASafeUlintSimpleType() { super("SAFEULINT"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseASafeUlintSimpleType(this); }
}
