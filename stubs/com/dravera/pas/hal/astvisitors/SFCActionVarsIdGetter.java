// Stand-in for the IEC 61131-3 front end's SFCActionVarsIdGetter: the ids of an SFC POU's disabled and enabled actions.
package com.dravera.pas.hal.astvisitors;

import com.dravera.pas.hal.iec1131parsers.analysis.DepthFirstAdapter;
import com.dravera.pas.hal.iec1131parsers.node.ASfcBody;
import com.dravera.pas.hal.iec1131parsers.node.Node;
import com.dravera.pas.hal.iec1131parsers.node.PExternalVariable;
import com.dravera.pas.hal.iec1131parsers.node.PVariable;
import com.dravera.pas.hal.iec1131parsers.node.Token;
import com.dravera.pas.platform.logic.util.Pair;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SFCActionVarsIdGetter extends DepthFirstAdapter {
    private final Set<String> declared = new HashSet<>();
    private final Map<String, String> actionVars = new LinkedHashMap<>();

    /** The disabled action ids first, the enabled ones second: an action is enabled when its variable is declared in the POU. */
    public Pair<List<String>> getActionVarTypes() {
        List<String> disabledIds = new ArrayList<>();
        List<String> enabledIds = new ArrayList<>();
        actionVars.forEach((id, var) -> (declared.contains(var.toLowerCase()) ? enabledIds : disabledIds).add(id));
        return new Pair<>(disabledIds, enabledIds);
    }

    @Override
    public void defaultIn(Node node) {
        if (node instanceof PVariable v) {
            v.getVarNames().forEach(n -> declared.add(n.getText().toLowerCase()));
        } else if (node instanceof PExternalVariable v) {
            declared.add(v.getName().getText().toLowerCase());
        }
    }

    /** Reads the body's records "ACTION variable id qualifier ;". */
    @Override
    public void caseASfcBody(ASfcBody node) {
        List<Token> t = node.getTokens();
        for (int i = 0; i + 2 < t.size(); i++) {
            if ((i == 0 || t.get(i - 1).getText().equals(";")) && t.get(i).getText().equals("ACTION")) {
                actionVars.put(t.get(i + 2).getText(), t.get(i + 1).getText());
            }
        }
    }
}
