// Stand-in for the IEC 61131-3 front end's AST node ADwordSimpleType.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class ADwordSimpleType extends PSimpleType {
    public ADwordSimpleType() { super("DWORD"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseADwordSimpleType(this); }
}
