// Stand-in for the IEC 61131-3 front end's AST node ASafeIntExternalVariable.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class ASafeIntExternalVariable extends PExternalVariable {
    public ASafeIntExternalVariable(TTkIdentifier name) { super(name); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseASafeIntExternalVariable(this); }
}
