// Stand-in for the IEC 61131-3 front end's AST node AByteSimpleType.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class AByteSimpleType extends PSimpleType {
    public AByteSimpleType() { super("BYTE"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseAByteSimpleType(this); }
}
