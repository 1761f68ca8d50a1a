// Stand-in for the IEC 61131-3 front end's AST node AGlobalDeclarationsElem (the element holding the VAR_GLOBAL declarations).
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;
import java.util.LinkedList;

public final class AGlobalDeclarationsElem extends PElem {
    public AGlobalDeclarationsElem(LinkedList<AVarBlock> varBlocks) { adopt(varBlocks); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseAGlobalDeclarationsElem(this); }
}
