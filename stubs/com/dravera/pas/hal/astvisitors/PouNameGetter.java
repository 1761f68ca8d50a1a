// Stand-in for the IEC 61131-3 front end's PouNameGetter: the name of a POU, function or DDT (its first type).
package com.dravera.pas.hal.astvisitors;

import com.dravera.pas.hal.iec1131parsers.analysis.DepthFirstAdapter;
import com.dravera.pas.hal.iec1131parsers.node.AFunctionElem;
import com.dravera.pas.hal.iec1131parsers.node.AFunctionblockPou;
import com.dravera.pas.hal.iec1131parsers.node.AGlobalDeclarationsElem;
import com.dravera.pas.hal.iec1131parsers.node.AProgramPou;
import com.dravera.pas.hal.iec1131parsers.node.ATypeDeclaration;
import com.dravera.pas.hal.iec1131parsers.node.ATypesElem;

public class PouNameGetter extends DepthFirstAdapter {
    private String name;

    public String getName() {
        return name;
    }

    @Override
    public void caseAProgramPou(AProgramPou node) {
        name = node.getName().getText();
    }

    @Override
    public void caseAFunctionblockPou(AFunctionblockPou node) {
        name = node.getName().getText();
    }

    @Override
    public void caseAFunctionElem(AFunctionElem node) {
        name = node.getName().getText();
    }

    @Override
    public void caseATypesElem(ATypesElem node) {
        for (ATypeDeclaration d : node.getTypeBlock().getDeclarations()) {
            name = d.getName().getText();
            return;
        }
    }

    @Override
    public void caseAGlobalDeclarationsElem(AGlobalDeclarationsElem node) {
    }
}
