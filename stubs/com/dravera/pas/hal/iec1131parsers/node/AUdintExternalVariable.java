// Stand-in for the IEC 61131-3 front end's AST node AUdintExternalVariable.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class AUdintExternalVariable extends PExternalVariable {
    public AUdintExternalVariable(TTkIdentifier name) { super(name); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseAUdintExternalVariable(this); }
}
