// Stand-in for the IEC 61131-3 front end's AST node AWideStringArraySpecification.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class AWideStringArraySpecification extends PArraySpecification {
    public AWideStringArraySpecification() { super("WSTRING"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseAWideStringArraySpecification(this); }
}
