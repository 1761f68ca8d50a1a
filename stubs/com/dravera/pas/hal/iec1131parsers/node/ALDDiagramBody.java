// Stand-in for the IEC 61131-3 front end's AST node ALDDiagramBody (a ladder diagram body in its textual form).
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;
import java.util.LinkedList;

public final class ALDDiagramBody extends PBody {
    public ALDDiagramBody(LinkedList<Token> tokens) { super(tokens); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseALDDiagramBody(this); }
}
