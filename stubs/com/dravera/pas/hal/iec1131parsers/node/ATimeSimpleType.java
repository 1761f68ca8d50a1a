// Stand-in for the IEC 61131-3 front end's AST node ATimeSimpleType.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class ATimeSimpleType extends PSimpleType {
    public ATimeSimpleType() { super("TIME"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseATimeSimpleType(this); }
}
