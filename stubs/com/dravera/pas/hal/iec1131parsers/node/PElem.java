// Stand-in for the IEC 61131-3 front end's AST production PElem: one source element (POU, function, DDT, globals).
package com.dravera.pas.hal.iec1131parsers.node;

public abstract class PElem extends TextNode {
    protected PElem(Node... children) {
        adopt(children);
    }
}
