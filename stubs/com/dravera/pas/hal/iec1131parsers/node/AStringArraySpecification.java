// Stand-in for the IEC 61131-3 front end's AST node AStringArraySpecification.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class AStringArraySpecification extends PArraySpecification {
    public AStringArraySpecification() { super("STRING"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseAStringArraySpecification(this); }
}
