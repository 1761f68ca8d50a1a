// Stand-in for the IEC 61131-3 front end's AST node ASubrangeExternalVariable.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class ASubrangeExternalVariable extends PExternalVariable {
    public ASubrangeExternalVariable(TTkIdentifier name, TextNode type) { super(name, type); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseASubrangeExternalVariable(this); }
}
