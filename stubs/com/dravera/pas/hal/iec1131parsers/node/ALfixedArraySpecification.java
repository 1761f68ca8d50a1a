// Stand-in for the IEC 61131-3 front end's AST node ALfixedArraySpecification.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class ALfixedArraySpecification extends PArraySpecification {
    public ALfixedArraySpecification() { super("LFIXED"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseALfixedArraySpecification(this); }
}
