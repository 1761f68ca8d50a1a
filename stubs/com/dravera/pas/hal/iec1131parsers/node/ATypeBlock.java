// Stand-in for the IEC 61131-3 front end's AST node ATypeBlock (the declarations of a TYPE ... END_TYPE block).
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;
import java.util.LinkedList;

public final class ATypeBlock extends TextNode {
    private final LinkedList<ATypeDeclaration> declarations;
    public ATypeBlock(LinkedList<ATypeDeclaration> declarations) { adopt(declarations); this.declarations = declarations; }
    public LinkedList<ATypeDeclaration> getDeclarations() { return declarations; }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseATypeBlock(this); }
}
