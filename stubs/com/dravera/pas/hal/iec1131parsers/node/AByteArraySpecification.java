// Stand-in for the IEC 61131-3 front end's AST node AByteArraySpecification.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class AByteArraySpecification extends PArraySpecification {
    public AByteArraySpecification() { super("BYTE"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseAByteArraySpecification(this); }
}
