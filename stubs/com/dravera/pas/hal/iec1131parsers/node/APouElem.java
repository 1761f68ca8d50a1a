// Stand-in for the IEC 61131-3 front end's AST node APouElem (the element of a program or function block).
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class APouElem extends PElem {
    private final PPou pou;
    public APouElem(PPou pou) { super(pou); this.pou = pou; }
    public PPou getPou() { return pou; }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseAPouElem(this); }
}
