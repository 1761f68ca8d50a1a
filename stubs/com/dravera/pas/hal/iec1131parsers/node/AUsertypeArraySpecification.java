// Stand-in for the IEC 61131-3 front end's AST node AUsertypeArraySpecification.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class AUsertypeArraySpecification extends PArraySpecification {
    private final AUserType type;
    public AUsertypeArraySpecification(AUserType type) { super(null, type); this.type = type; }
    public AUserType getType() { return type; }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseAUsertypeArraySpecification(this); }
}
