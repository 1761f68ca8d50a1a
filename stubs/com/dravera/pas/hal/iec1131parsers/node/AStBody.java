// Stand-in for the IEC 61131-3 front end's AST node AStBody (a body in ST).
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;
import java.util.LinkedList;

public final class AStBody extends PBody {
    public AStBody(LinkedList<Token> tokens) { super(tokens); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseAStBody(this); }
}
