// Stand-in for the IEC 61131-3 front end's AST node ADintArraySpecification.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class ADintArraySpecification extends PArraySpecification {
    public ADintArraySpecification() { super("DINT"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseADintArraySpecification(this); }
}
