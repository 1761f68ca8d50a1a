// Stand-in for the IEC 61131-3 front end's AST node ADateAndTimeSimpleType.
package com.dravera.pas.hal.iec1131parsers.node;

import com.dravera.pas.hal.iec1131parsers.analysis.Analysis;

public final class ADateAndTimeSimpleType extends PSimpleType {
    public ADateAndTimeSimpleType() { super("DATE_AND_TIME"); }
    @Override public void apply(Switch sw) { ((Analysis) sw).caseADateAndTimeSimpleType(this); }
}
