// Stand-in for the IEC 61131-3 front end's AST node ASfcBody (an SFC body in its textual form).
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;
import java.util.LinkedList;

public final class ASfcBody extends PBody {
    public ASfcBody(LinkedList<Token> tokens) { super(tokens); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseASfcBody(this); }
}
