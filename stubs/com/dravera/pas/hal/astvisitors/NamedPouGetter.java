// Stand-in for the IEC 61131-3 front end's NamedPouGetter: finds the POU, function or DDT of a name (case-insensitive).
package com.dravera.pas.hal.astvisitors;

import com.dravera.pas.hal.iec1131parsers.analysis.DepthFirstAdapter;
import com.dravera.pas.hal.iec1131parsers.node.AFunctionElem;
import com.dravera.pas.hal.iec1131parsers.node.APouElem;
import com.dravera.pas.hal.iec1131parsers.node.ATypesElem;
import com.dravera.pas.hal.iec1131parsers.node.AGlobalDeclarationsElem;
import com.dravera.pas.hal.iec1131parsers.node.PElem;
import com.dravera.pas.hal.iec1131parsers.node.TextNode;

public class NamedPouGetter extends DepthFirstAdapter {
    private final String name;
    private TextNode namedPou;
    private PElem namedPouAsElem;

    public NamedPouGetter(String name) {
        this.name = name;
    }

    /** The program/function block node, or the function or DDT element; null when not found. */
    public TextNode getNamedPou() {
        return namedPou;
    }

    public PElem getNamedPouAsElem() {
        return namedPouAsElem;
    }

    private void check(PElem elem, TextNode pou) {
        PouNameGetter nameGetter = new PouNameGetter();
        elem.apply(nameGetter);
        if (namedPouAsElem == null && name != null && name.equalsIgnoreCase(nameGetter.getName())) {
            namedPouAsElem = elem;
            namedPou = pou;
        }
    }

    @Override
    public void caseAPouElem(APouElem node) {
        check(node, node.getPou());
    }

    @Override
    public void caseAFunctionElem(AFunctionElem node) {
        check(node, node);
    }

    @Override
    public void caseATypesElem(ATypesElem node) {
        check(node, node);
    }

    @Override
    public void caseAGlobalDeclarationsElem(AGlobalDeclarationsElem node) {
    }
}
