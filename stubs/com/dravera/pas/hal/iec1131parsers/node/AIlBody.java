// Stand-in for the IEC 61131-3 front end's AST node AIlBody (a body in IL).
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;
import java.util.LinkedList;

public final class AIlBody extends PBody {
    public AIlBody(LinkedList<Token> tokens) { super(tokens); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseAIlBody(this); }
}
