// Stand-in for the IEC 61131-3 front end's AST node AProgramPou (a PROGRAM).
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;
import java.util.LinkedList;

public final class AProgramPou extends PPou {
    public AProgramPou(TTkIdentifier name, LinkedList<AVarBlock> varBlocks, ACodeSection codeSection) { super(name, varBlocks, codeSection); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseAProgramPou(this); }
}
