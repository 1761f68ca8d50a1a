// Stand-in for the IEC 61131-3 front end's AST node ARealSimpleType.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class ARealSimpleType extends PSimpleType {
    public ARealSimpleType() { super("REAL"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseARealSimpleType(this); }
}
