// Stand-in for the IEC 61131-3 front end's AST node ALfixedSimpleType.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class ALfixedSimpleType extends PSimpleType {
    public ALfixedSimpleType() { super("LFIXED"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseALfixedSimpleType(this); }
}
