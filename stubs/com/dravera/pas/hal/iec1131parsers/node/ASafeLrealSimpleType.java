// Stand-in for the IEC 61131-3 front end's AST node ASafeLrealSimpleType.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class ASafeLrealSimpleType extends PSimpleType {
    public ASafeLrealSimpleType() { super("SAFELREAL"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseASafeLrealSimpleType(this); }
}
