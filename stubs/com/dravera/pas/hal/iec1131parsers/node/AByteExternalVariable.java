// Stand-in for the IEC 61131-3 front end's AST node AByteExternalVariable.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class AByteExternalVariable extends PExternalVariable {
    public AByteExternalVariable(TTkIdentifier name) { super(name); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseAByteExternalVariable(this); }
}
