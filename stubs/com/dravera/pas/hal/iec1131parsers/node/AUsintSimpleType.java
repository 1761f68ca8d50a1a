// Stand-in for the IEC 61131-3 front end's AST node AUsintSimpleType.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class AUsintSimpleType extends PSimpleType {
    public AUsintSimpleType() { super("USINT"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseAUsintSimpleType(this); }
}
