// Stand-in for the IEC 61131-3 front end's AST node ALDDiagramBody (a ladder diagram body in its textual form).
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;
import com.dravera.pas.hal.iec1131parsers.parserFactory.Lexer;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.Identifier;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.LadderDiagram;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.Rung;
import java.util.LinkedList;

public final class ALDDiagramBody extends PBody {
    public ALDDiagramBody(LinkedList<Token> tokens) { super(tokens); }

    /** The body of a diagram: the names of its identifiers (variables, called types, jump targets) one a line, a rung label as "label :". */
    public static ALDDiagramBody of(LadderDiagram diagram) {
        StringBuilder text = new StringBuilder();
        diagram.eAllContents().forEachRemaining(o -> {
            if (o instanceof Identifier id && id.getName() != null) {
                text.append(id.getName()).append(o.eContainer() instanceof Rung ? " :\n" : "\n");
            }
        });
        return new ALDDiagramBody(Lexer.tokenize(text.toString()));
    }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseALDDiagramBody(this); }
}
