// Stand-in for the IEC 61131-3 front end's AST node AEnumeratedType (an enumeration (A, B, C)).
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;
import java.util.LinkedList;

public final class AEnumeratedType extends PType {
    public AEnumeratedType(LinkedList<TTkIdentifier> values) { super(null, values.toArray(new Node[0])); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseAEnumeratedType(this); }
}
