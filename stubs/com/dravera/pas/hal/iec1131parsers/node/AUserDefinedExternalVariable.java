// Stand-in for the IEC 61131-3 front end's AST node AUserDefinedExternalVariable.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;
import com.dravera.pas.hal.iec1131parsers.extensions.IType;

public final class AUserDefinedExternalVariable extends PExternalVariable {
    private final AUserType type;
    public AUserDefinedExternalVariable(TTkIdentifier name, AUserType type) { super(name, type); this.type = type; }
    public IType getType() { return type.getType(); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseAUserDefinedExternalVariable(this); }
}
