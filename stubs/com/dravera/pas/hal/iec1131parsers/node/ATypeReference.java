// Stand-in for the IEC 61131-3 front end's AST node ATypeReference (a reference to a named type in a variable declaration).
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;
import com.dravera.pas.hal.iec1131parsers.extensions.IType;

public final class ATypeReference extends TextNode {
    private final TTkIdentifier name;
    public ATypeReference(TTkIdentifier name) { adopt(name); this.name = name; }
    public IType getType() { return root() instanceof Start ? ((Start) root()).findType(name.getText()) : null; }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseATypeReference(this); }
}
