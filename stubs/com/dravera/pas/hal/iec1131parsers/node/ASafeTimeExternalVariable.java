// Stand-in for the IEC 61131-3 front end's AST node ASafeTimeExternalVariable.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class ASafeTimeExternalVariable extends PExternalVariable {
    public ASafeTimeExternalVariable(TTkIdentifier name) { super(name); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseASafeTimeExternalVariable(this); }
}
