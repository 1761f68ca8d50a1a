// Stand-in for the IEC 61131-3 front end's SFCStepJumpNameIdGetter: SFC step and jump ids to step names.
package com.dravera.pas.hal.astvisitors;

import com.dravera.pas.hal.iec1131parsers.analysis.DepthFirstAdapter;

import java.util.HashMap;
import java.util.Map;

public class SFCStepJumpNameIdGetter extends DepthFirstAdapter {
    private final Map<String, String> stepIdToName = new HashMap<>();

    public Map<String, String> getStepIdToNameMap() {
        return stepIdToName;
    }
}
