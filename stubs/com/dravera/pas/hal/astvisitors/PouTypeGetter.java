// Stand-in for the IEC 61131-3 front end's PouTypeGetter: whether an element is a program, FB, function or DDT.
package com.dravera.pas.hal.astvisitors;

import com.dravera.pas.hal.iec1131parsers.analysis.DepthFirstAdapter;
import com.dravera.pas.hal.iec1131parsers.node.AFunctionElem;
import com.dravera.pas.hal.iec1131parsers.node.AFunctionblockPou;
import com.dravera.pas.hal.iec1131parsers.node.AGlobalDeclarationsElem;
import com.dravera.pas.hal.iec1131parsers.node.AProgramPou;
import com.dravera.pas.hal.iec1131parsers.node.ATypesElem;
import com.dravera.pas.hal.types.PouSpecificType;

public class PouTypeGetter extends DepthFirstAdapter {
    private PouSpecificType pouType;

    /** The kind of the visited element; null for the globals element. */
    public PouSpecificType getPouType() {
        return pouType;
    }

    @Override
    public void caseAProgramPou(AProgramPou node) {
        pouType = PouSpecificType.PROGRAM;
    }

    @Override
    public void caseAFunctionblockPou(AFunctionblockPou node) {
        pouType = PouSpecificType.FUNCTION_BLOCK;
    }

    @Override
    public void caseAFunctionElem(AFunctionElem node) {
        pouType = PouSpecificType.FUNCTION;
    }

    @Override
    public void caseATypesElem(ATypesElem node) {
        pouType = PouSpecificType.TYPE;
    }

    @Override
    public void caseAGlobalDeclarationsElem(AGlobalDeclarationsElem node) {
    }
}
