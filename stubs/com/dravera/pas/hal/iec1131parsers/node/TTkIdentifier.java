// Stand-in for the IEC 61131-3 front end's AST token TTkIdentifier (identifiers and keywords).
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class TTkIdentifier extends Token {
    public TTkIdentifier(String text, int line, int pos) { super(text, line, pos); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseTTkIdentifier(this); }
}
