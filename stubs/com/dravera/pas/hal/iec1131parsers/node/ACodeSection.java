// Stand-in for the IEC 61131-3 front end's AST node ACodeSection (the code part of a POU).
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class ACodeSection extends TextNode {
    private final PBody body;
    public ACodeSection(PBody body) { adopt(body); this.body = body; }
    public PBody getBody() { return body; }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseACodeSection(this); }
}
