// Stand-in for the IEC 61131-3 front end's SFCStepJumpNameIdGetter: SFC step and jump assignment ids to step names.
package com.dravera.pas.hal.astvisitors;

import com.dravera.pas.hal.iec1131parsers.analysis.DepthFirstAdapter;
import com.dravera.pas.hal.iec1131parsers.node.ASfcBody;
import com.dravera.pas.hal.iec1131parsers.node.Token;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SFCStepJumpNameIdGetter extends DepthFirstAdapter {
    private final Map<String, String> stepIdToName = new HashMap<>();

    /** Each step's assignment id to its name, each jump's assignment id to the name of the step it jumps to. */
    public Map<String, String> getStepIdToNameMap() {
        return stepIdToName;
    }

    /** Reads the body's records "STEP|INITIAL_STEP|JUMP name id ;". */
    @Override
    public void caseASfcBody(ASfcBody node) {
        List<Token> t = node.getTokens();
        for (int i = 0; i + 2 < t.size(); i++) {
            if ((i == 0 || t.get(i - 1).getText().equals(";")) && t.get(i).getText().matches("(INITIAL_)?STEP|JUMP")) {
                stepIdToName.put(t.get(i + 2).getText(), t.get(i + 1).getText());
            }
        }
    }
}
