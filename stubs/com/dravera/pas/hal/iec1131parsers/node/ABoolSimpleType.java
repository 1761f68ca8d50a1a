// Stand-in for the IEC 61131-3 front end's AST node ABoolSimpleType.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class ABoolSimpleType extends PSimpleType {
    public ABoolSimpleType() { super("BOOL"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseABoolSimpleType(this); }
}
