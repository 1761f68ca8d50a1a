// Stand-in for the IEC 61131-3 front end's AST node ALrealSimpleType.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class ALrealSimpleType extends PSimpleType {
    public ALrealSimpleType() { super("LREAL"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseALrealSimpleType(this); }
}
