package com.dravera.pas.hal.builder.runtimemodel.logic.codegen.ld;

import com.dravera.pas.hal.iec1131parsers.analysis.DepthFirstAdapter;
import com.dravera.pas.hal.iec1131parsers.node.AFunctionElem;
import com.dravera.pas.hal.iec1131parsers.node.AFunctionblockPou;
import com.dravera.pas.hal.iec1131parsers.node.AProgramPou;

/**
 * Gives the keyword that ends the visited POU: END_PROGRAM, END_FUNCTION_BLOCK or END_FUNCTION.
 * The visit stops at the POU node, so nothing inside it is visited.
 */
public class EndPOUGetter extends DepthFirstAdapter {

    /**
     * The end keyword; empty until a POU was visited.
     */
    private String endPOU = ""; //$NON-NLS-1$

    /**
     * @return The end keyword of the visited POU, or an empty string if no POU was visited.
     */
    public String getEndPOU() {
        return endPOU;
    }

    @Override
    public void caseAProgramPou(AProgramPou node) {
        endPOU = ILCodeConsts.END_PROGRAM.toString();
    }

    @Override
    public void caseAFunctionblockPou(AFunctionblockPou node) {
        endPOU = ILCodeConsts.END_FUNCTION_BLOCK.toString();
    }

    @Override
    public void caseAFunctionElem(AFunctionElem node) {
        endPOU = ILCodeConsts.END_FUNCTION.toString();
    }
}
