// Stand-in for the IEC 61131-3 front end's AST node AStructureType (STRUCT ... END_STRUCT).
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;
import java.util.LinkedList;

public final class AStructureType extends PType {
    public AStructureType(LinkedList<AStructElement> elements) { super("STRUCT", elements.toArray(new Node[0])); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseAStructureType(this); }
}
