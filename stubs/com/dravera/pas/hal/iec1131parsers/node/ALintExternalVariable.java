// Stand-in for the IEC 61131-3 front end's AST node ALintExternalVariable.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class ALintExternalVariable extends PExternalVariable {
    public ALintExternalVariable(TTkIdentifier name) { super(name); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseALintExternalVariable(this); }
}
