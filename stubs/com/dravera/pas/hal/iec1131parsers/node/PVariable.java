// Stand-in for the IEC 61131-3 front end's AST production PVariable: a declaration of one or more variables.
package com.dravera.pas.hal.iec1131parsers.node;

import java.util.LinkedList;

public abstract class PVariable extends TextNode {
    private final LinkedList<TTkIdentifier> varNames;
    private TTkIdentifier extensionOf;

    protected PVariable(LinkedList<TTkIdentifier> varNames, Node... rest) {
        this.varNames = varNames;
        adopt(varNames);
        adopt(rest);
    }

    public LinkedList<TTkIdentifier> getVarNames() {
        return varNames;
    }

    /** The name of the global this global extends, or null. */
    public TTkIdentifier getExtensionOf() {
        return extensionOf;
    }

    public void setExtensionOf(TTkIdentifier extensionOf) {
        this.extensionOf = extensionOf;
    }

    /** The declaration of the global this global extends, or null. */
    public PVariable getExtensionVariable() {
        return extensionOf == null || !(root() instanceof Start) ? null : ((Start) root()).findGlobal(extensionOf.getText());
    }
}
