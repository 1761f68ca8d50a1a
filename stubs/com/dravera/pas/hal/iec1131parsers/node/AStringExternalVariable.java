// Stand-in for the IEC 61131-3 front end's AST node AStringExternalVariable.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class AStringExternalVariable extends PExternalVariable {
    public AStringExternalVariable(TTkIdentifier name) { super(name); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseAStringExternalVariable(this); }
}
