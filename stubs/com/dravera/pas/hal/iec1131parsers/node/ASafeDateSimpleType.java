// Stand-in for the IEC 61131-3 front end's AST node ASafeDateSimpleType.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class ASafeDateSimpleType extends PSimpleType {
    public ASafeDateSimpleType() { super("SAFEDATE"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseASafeDateSimpleType(this); }
}
