// Stand-in for the IEC 61131-3 front end's AST node AUintSimpleType.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class AUintSimpleType extends PSimpleType {
    public AUintSimpleType() { super("UINT"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseAUintSimpleType(this); }
}
