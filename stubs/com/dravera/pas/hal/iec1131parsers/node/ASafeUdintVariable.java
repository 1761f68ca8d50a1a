// Stand-in for the IEC 61131-3 front end's AST node ASafeUdintVariable.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;
import java.util.LinkedList;

public final class ASafeUdintVariable extends PVariable {
    public ASafeUdintVariable(LinkedList<TTkIdentifier> varNames) { super(varNames); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseASafeUdintVariable(this); }
}
