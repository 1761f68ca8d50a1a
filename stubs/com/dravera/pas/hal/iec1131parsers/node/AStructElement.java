// Stand-in for the IEC 61131-3 front end's AST node AStructElement (one member of a structure).
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class AStructElement extends TextNode {
    public AStructElement(TTkIdentifier name, PType type) { adopt(name, type); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseAStructElement(this); }
}
