// Stand-in for the IEC 61131-3 front end's PouLangGetter: the language of a POU's body.
package com.dravera.pas.hal.astvisitors;

import com.dravera.pas.hal.iec1131parsers.analysis.DepthFirstAdapter;
import com.dravera.pas.hal.iec1131parsers.node.AIlBody;
import com.dravera.pas.hal.iec1131parsers.node.ALDDiagramBody;
import com.dravera.pas.hal.iec1131parsers.node.ASfcBody;
import com.dravera.pas.hal.iec1131parsers.node.AStBody;

public class PouLangGetter extends DepthFirstAdapter {
    public enum Language {
        IL, STL, LD, SFC
    }

    private Language language;

    /** The language of the visited POU; null for DDTs and globals. */
    public Language getLanguage() {
        return language;
    }

    @Override
    public void caseAIlBody(AIlBody node) {
        language = Language.IL;
    }

    @Override
    public void caseAStBody(AStBody node) {
        language = Language.STL;
    }

    @Override
    public void caseALDDiagramBody(ALDDiagramBody node) {
        language = Language.LD;
    }

    @Override
    public void caseASfcBody(ASfcBody node) {
        language = Language.SFC;
    }
}
