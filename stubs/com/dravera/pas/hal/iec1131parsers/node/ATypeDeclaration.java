// Stand-in for the IEC 61131-3 front end's AST node ATypeDeclaration (one named type declaration: name : type).
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class ATypeDeclaration extends TextNode {
    private final TTkIdentifier name;
    private final PType type;
    public ATypeDeclaration(TTkIdentifier name, PType type) { adopt(name, type); this.name = name; this.type = type; }
    public TTkIdentifier getName() { return name; }
    public PType getType() { return type; }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseATypeDeclaration(this); }
}
