// Stand-in for the IEC 61131-3 front end's AST node ASintExternalVariable.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class ASintExternalVariable extends PExternalVariable {
    public ASintExternalVariable(TTkIdentifier name) { super(name); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseASintExternalVariable(this); }
}
