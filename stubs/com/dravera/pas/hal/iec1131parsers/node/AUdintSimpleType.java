// Stand-in for the IEC 61131-3 front end's AST node AUdintSimpleType.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class AUdintSimpleType extends PSimpleType {
    public AUdintSimpleType() { super("UDINT"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseAUdintSimpleType(this); }
}
