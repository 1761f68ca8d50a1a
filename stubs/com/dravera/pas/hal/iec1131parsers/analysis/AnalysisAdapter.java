// Stand-in for the IEC 61131-3 front end's AnalysisAdapter: every case goes to defaultCase, which does nothing.
package com.dravera.pas.hal.iec1131parsers.analysis;

import com.dravera.pas.hal.iec1131parsers.node.Node;

public class AnalysisAdapter implements Analysis {
    @Override
    public void defaultCase(Node node) {
    }
}
