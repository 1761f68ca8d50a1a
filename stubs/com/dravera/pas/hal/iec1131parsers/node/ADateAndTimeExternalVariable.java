// Stand-in for the IEC 61131-3 front end's AST node ADateAndTimeExternalVariable.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class ADateAndTimeExternalVariable extends PExternalVariable {
    public ADateAndTimeExternalVariable(TTkIdentifier name) { super(name); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseADateAndTimeExternalVariable(this); }
}
