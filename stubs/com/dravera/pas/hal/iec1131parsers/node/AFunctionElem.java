// Stand-in for the IEC 61131-3 front end's AST node AFunctionElem (the element of a function).
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;
import java.util.LinkedList;

public final class AFunctionElem extends PElem {
    private final TTkIdentifier name;
    public AFunctionElem(TTkIdentifier name, PType returnType, LinkedList<AVarBlock> varBlocks, ACodeSection codeSection) {
        adopt(name, returnType); adopt(varBlocks); adopt(codeSection); this.name = name;
    }
    public TTkIdentifier getName() { return name; }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseAFunctionElem(this); }
}
