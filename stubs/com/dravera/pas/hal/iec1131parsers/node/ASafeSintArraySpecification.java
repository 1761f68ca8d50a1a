// Stand-in for the IEC 61131-3 front end's AST node ASafeSintArraySpecification.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class ASafeSintArraySpecification extends PArraySpecification {
    public ASafeSintArraySpecification() { super("SAFESINT"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseASafeSintArraySpecification(this); }
}
