// Stand-in for the IEC 61131-3 front end's AST node AVarBlock (a VAR/VAR_INPUT/VAR_EXTERNAL/... section with its declarations).
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;
import java.util.LinkedList;

public final class AVarBlock extends TextNode {
    public AVarBlock(TTkIdentifier kind, LinkedList<TextNode> declarations) { adopt(kind); adopt(declarations); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseAVarBlock(this); }
}
