// Stand-in for the IEC 61131-3 front end's AST node ADintSimpleType.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class ADintSimpleType extends PSimpleType {
    public ADintSimpleType() { super("DINT"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseADintSimpleType(this); }
}
