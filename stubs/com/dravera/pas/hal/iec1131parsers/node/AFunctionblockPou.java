// Stand-in for the IEC 61131-3 front end's AST node AFunctionblockPou (a FUNCTION_BLOCK, which is also a type).
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;
import com.dravera.pas.hal.iec1131parsers.extensions.IType;
import java.util.LinkedList;

public final class AFunctionblockPou extends PPou implements IType {
    public AFunctionblockPou(TTkIdentifier name, LinkedList<AVarBlock> varBlocks, ACodeSection codeSection) { super(name, varBlocks, codeSection); }
    @Override public TextNode getNode() { return this; }
    @Override public String getTypeName() { return getName().getText(); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseAFunctionblockPou(this); }
}
