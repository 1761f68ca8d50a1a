// Stand-in for the IEC 61131-3 front end's AST node ARealExternalVariable.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class ARealExternalVariable extends PExternalVariable {
    public ARealExternalVariable(TTkIdentifier name) { super(name); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseARealExternalVariable(this); }
}
