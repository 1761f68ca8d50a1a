// Stand-in for the IEC 61131-3 front end's AST node ASafeIntVariable.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;
import java.util.LinkedList;

public final class ASafeIntVariable extends PVariable {
    public ASafeIntVariable(LinkedList<TTkIdentifier> varNames) { super(varNames); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseASafeIntVariable(this); }
}
