// Stand-in for the IEC 61131-3 front end's AST node ASubrangeType (an elementary type restricted to a range).
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class ASubrangeType extends PType {
    private final String range;
    public ASubrangeType(PSimpleType base, String range) { super(null, base); this.range = range; }
    @Override public String toString() { return super.toString() + " (" + range + ")"; }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseASubrangeType(this); }
}
