// Stand-in for the IEC 61131-3 front end's AST node AIntSimpleType.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class AIntSimpleType extends PSimpleType {
    public AIntSimpleType() { super("INT"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseAIntSimpleType(this); }
}
