// Stand-in for the IEC 61131-3 front end's AST production PExternalVariable: a VAR_EXTERNAL declaration.
package com.dravera.pas.hal.iec1131parsers.node;

public abstract class PExternalVariable extends TextNode {
    private final TTkIdentifier name;

    protected PExternalVariable(TTkIdentifier name, Node... rest) {
        this.name = name;
        adopt(name);
        adopt(rest);
    }

    public TTkIdentifier getName() {
        return name;
    }

    /** The declaration of the global this external refers to, or null. */
    public PVariable getGlobalDecl() {
        return root() instanceof Start ? ((Start) root()).findGlobal(name.getText()) : null;
    }
}
