// Stand-in for the IEC 61131-3 front end's AST node AArrayType (ARRAY [dimensions] OF element type).
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class AArrayType extends PType {
    private final String dimensions;
    public AArrayType(String dimensions, PArraySpecification elements) { super("ARRAY", elements); this.dimensions = dimensions; }
    @Override public String toString() { return "ARRAY [" + dimensions + "] OF " + getChildren().get(0); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseAArrayType(this); }
}
