// Stand-in for the IEC 61131-3 front end's AST node ASafeByteArraySpecification.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class ASafeByteArraySpecification extends PArraySpecification {
    public ASafeByteArraySpecification() { super("SAFEBYTE"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseASafeByteArraySpecification(this); }
}
