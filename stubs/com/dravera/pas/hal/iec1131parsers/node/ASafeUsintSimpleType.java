// Stand-in for the IEC 61131-3 front end's AST node ASafeUsintSimpleType.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class ASafeUsintSimpleType extends PSimpleType {
    public ASafeUsintSimpleType() { super("SAFEUSINT"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseASafeUsintSimpleType(this); }
}
