// Stand-in for the IEC 61131-3 front end's AST node ATypesElem (the element of a DDT: a TYPE ... END_TYPE block).
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class ATypesElem extends PElem {
    private final ATypeBlock typeBlock;
    public ATypesElem(ATypeBlock typeBlock) { super(typeBlock); this.typeBlock = typeBlock; }
    public ATypeBlock getTypeBlock() { return typeBlock; }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseATypesElem(this); }
}
