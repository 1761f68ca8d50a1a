// Stand-in for the IEC 61131-3 front end's AST node AUintVariable.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;
import java.util.LinkedList;

public final class AUintVariable extends PVariable {
    public AUintVariable(LinkedList<TTkIdentifier> varNames) { super(varNames); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseAUintVariable(this); }
}
