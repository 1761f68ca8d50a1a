// Stand-in for the IEC 61131-3 front end's GlobalsFromPOU: the global declarations a POU refers to by VAR_EXTERNAL.
package com.dravera.pas.hal.astvisitors;

import com.dravera.pas.hal.iec1131parsers.analysis.DepthFirstAdapter;
import com.dravera.pas.hal.iec1131parsers.node.Node;
import com.dravera.pas.hal.iec1131parsers.node.PExternalVariable;
import com.dravera.pas.hal.iec1131parsers.node.PVariable;

import java.util.HashMap;

public class GlobalsFromPOU extends DepthFirstAdapter {
    private final HashMap<String, PVariable> glVars = new HashMap<>();

    /** External name to the VAR_GLOBAL declaration it refers to. */
    public HashMap<String, PVariable> getGlVars() {
        return glVars;
    }

    @Override
    public void defaultIn(Node node) {
        if (node instanceof PExternalVariable && ((PExternalVariable) node).getGlobalDecl() != null) {
            glVars.put(((PExternalVariable) node).getName().getText(), ((PExternalVariable) node).getGlobalDecl());
        }
    }
}
