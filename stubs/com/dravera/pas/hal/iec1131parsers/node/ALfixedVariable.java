// Stand-in for the IEC 61131-3 front end's AST node ALfixedVariable.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;
import java.util.LinkedList;

public final class ALfixedVariable extends PVariable {
    public ALfixedVariable(LinkedList<TTkIdentifier> varNames) { super(varNames); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseALfixedVariable(this); }
}
