// Stand-in for the IEC 61131-3 front end's AST node ASafeFixedSimpleType.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class ASafeFixedSimpleType extends PSimpleType {
    public ASafeFixedSimpleType() { super("SAFEFIXED"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseASafeFixedSimpleType(this); }
}
