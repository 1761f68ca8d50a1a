// Stand-in for the IEC 61131-3 front end's AST node ADateSimpleType.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class ADateSimpleType extends PSimpleType {
    public ADateSimpleType() { super("DATE"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseADateSimpleType(this); }
}
