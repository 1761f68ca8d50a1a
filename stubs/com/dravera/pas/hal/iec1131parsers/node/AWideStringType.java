// Stand-in for the IEC 61131-3 front end's AST node AWideStringType (the type WSTRING).
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class AWideStringType extends PType {
    public AWideStringType() { super("WSTRING"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseAWideStringType(this); }
}
