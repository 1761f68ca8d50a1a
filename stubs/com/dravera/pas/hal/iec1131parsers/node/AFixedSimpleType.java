// Stand-in for the IEC 61131-3 front end's AST node AFixedSimpleType.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class AFixedSimpleType extends PSimpleType {
    public AFixedSimpleType() { super("FIXED"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseAFixedSimpleType(this); }
}
