// Stand-in for the IEC 61131-3 front end's AST node AUserDefinedVariable.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;
import com.dravera.pas.hal.iec1131parsers.extensions.IType;
import java.util.LinkedList;

public final class AUserDefinedVariable extends PVariable {
    private final AUserType type;
    public AUserDefinedVariable(LinkedList<TTkIdentifier> varNames, AUserType type) { super(varNames, type); this.type = type; }
    public IType getType() { return type.getType(); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseAUserDefinedVariable(this); }
}
