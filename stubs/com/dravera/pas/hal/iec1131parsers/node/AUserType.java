// Stand-in for the IEC 61131-3 front end's AST node AUserType (a reference to a named type inside a type specification).
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;
import com.dravera.pas.hal.iec1131parsers.extensions.IType;

public final class AUserType extends PType {
    private final TTkIdentifier name;
    public AUserType(TTkIdentifier name) { super(null, name); this.name = name; }
    public TTkIdentifier getName() { return name; }
    /** The declaration the name refers to, or null when it is unknown. */
    public IType getType() { return root() instanceof Start ? ((Start) root()).findType(name.getText()) : null; }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseAUserType(this); }
}
