// Stand-in for the IEC 61131-3 front end's AST node ASfcBody (an SFC body in its textual form).
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;
import com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.ActionContainer;
import com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.IWithLabel;
import com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.Jump;
import com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.SFCDiagram;
import com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.Step;
import com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.Transition;
import com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.WithName;
import java.util.LinkedList;
import java.util.List;

public final class ASfcBody extends PBody {
    public ASfcBody(LinkedList<Token> tokens) { super(tokens); }

    /** The body of a diagram, one record a line: "STEP|INITIAL_STEP name id ;", "JUMP target id ;", "ACTION variable id qualifier ;". */
    public static ASfcBody of(SFCDiagram diagram) {
        LinkedList<Token> tokens = new LinkedList<>();
        diagram.eAllContents().forEachRemaining(o -> {
            WithName a = o instanceof IWithLabel l && !(o instanceof Transition) ? l.getAssignment() : null;
            List<String> r = a == null ? List.of() : o instanceof Step s ? List.of(s.getInitial() ? "INITIAL_STEP" : "STEP", "" + a.getName(), "" + a.getId())
                    : o instanceof Jump ? List.of("JUMP", "" + a.getName(), "" + a.getId())
                    : List.of("ACTION", "" + a.getName(), "" + ((ActionContainer) o).getId(), "" + ((ActionContainer) o).getQualifier());
            int line = tokens.isEmpty() ? 1 : tokens.getLast().getLine() + 1, pos = 1;
            for (String text : r) {
                tokens.add(new TTkIdentifier(text, line, pos));
                pos += text.length() + 1;
            }
            if (!r.isEmpty()) {
                tokens.add(new TTkSymbol(";", line, pos));
            }
        });
        return new ASfcBody(tokens);
    }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseASfcBody(this); }
}
