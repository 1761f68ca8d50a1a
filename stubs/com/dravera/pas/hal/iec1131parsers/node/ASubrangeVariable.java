// Stand-in for the IEC 61131-3 front end's AST node ASubrangeVariable.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;
import java.util.LinkedList;

public final class ASubrangeVariable extends PVariable {
    public ASubrangeVariable(LinkedList<TTkIdentifier> varNames, TextNode type) { super(varNames, type); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseASubrangeVariable(this); }
}
