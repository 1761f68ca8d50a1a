// Stand-in for the IEC 61131-3 front end's AST node AStringType (the type STRING).
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class AStringType extends PType {
    public AStringType() { super("STRING"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseAStringType(this); }
}
