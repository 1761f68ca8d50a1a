// Stand-in for the IEC 61131-3 front end's AST node ASafeDateAndTimeSimpleType.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class ASafeDateAndTimeSimpleType extends PSimpleType {
    public ASafeDateAndTimeSimpleType() { super("SAFEDATE_AND_TIME"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseASafeDateAndTimeSimpleType(this); }
}
