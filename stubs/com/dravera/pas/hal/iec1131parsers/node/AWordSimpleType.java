// Stand-in for the IEC 61131-3 front end's AST node AWordSimpleType.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class AWordSimpleType extends PSimpleType {
    public AWordSimpleType() { super("WORD"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseAWordSimpleType(this); }
}
