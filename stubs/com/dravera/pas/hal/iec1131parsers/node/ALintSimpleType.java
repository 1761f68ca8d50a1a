// Stand-in for the IEC 61131-3 front end's AST node ALintSimpleType.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class ALintSimpleType extends PSimpleType {
    public ALintSimpleType() { super("LINT"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseALintSimpleType(this); }
}
