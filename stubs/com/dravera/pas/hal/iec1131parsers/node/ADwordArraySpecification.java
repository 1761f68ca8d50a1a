// Stand-in for the IEC 61131-3 front end's AST node ADwordArraySpecification.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class ADwordArraySpecification extends PArraySpecification {
    public ADwordArraySpecification() { super("DWORD"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseADwordArraySpecification(this); }
}
