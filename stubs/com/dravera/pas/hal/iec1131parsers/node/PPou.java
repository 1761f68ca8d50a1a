// Stand-in for the IEC 61131-3 front end's AST production PPou: a program or function block.
package com.dravera.pas.hal.iec1131parsers.node;

import java.util.LinkedList;

public abstract class PPou extends TextNode {
    private final TTkIdentifier name;

    protected PPou(TTkIdentifier name, LinkedList<AVarBlock> varBlocks, ACodeSection codeSection) {
        this.name = name;
        adopt(name);
        adopt(varBlocks);
        adopt(codeSection);
    }

    public TTkIdentifier getName() {
        return name;
    }
}
