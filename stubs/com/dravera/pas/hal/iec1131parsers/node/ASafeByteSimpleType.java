// Stand-in for the IEC 61131-3 front end's AST node ASafeByteSimpleType.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class ASafeByteSimpleType extends PSimpleType {
    public ASafeByteSimpleType() { super("SAFEBYTE"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseASafeByteSimpleType(this); }
}
