// Stand-in for the IEC 61131-3 front end's AST node ASafeIntSimpleType.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class ASafeIntSimpleType extends PSimpleType {
    public ASafeIntSimpleType() { super("SAFEINT"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseASafeIntSimpleType(this); }
}
