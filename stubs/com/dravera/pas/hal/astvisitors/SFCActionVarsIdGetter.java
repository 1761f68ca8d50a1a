// Stand-in for the IEC 61131-3 front end's SFCActionVarsIdGetter: the ids of an SFC POU's disabled and enabled actions.
package com.dravera.pas.hal.astvisitors;

import com.dravera.pas.hal.iec1131parsers.analysis.DepthFirstAdapter;
import com.dravera.pas.platform.logic.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class SFCActionVarsIdGetter extends DepthFirstAdapter {
    private final List<String> disabledIds = new ArrayList<>();
    private final List<String> enabledIds = new ArrayList<>();

    /** The disabled action ids first, the enabled ones second. */
    public Pair<List<String>> getActionVarTypes() {
        return new Pair<>(disabledIds, enabledIds);
    }
}
