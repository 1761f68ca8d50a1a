// Stand-in for com.dravera.ssp.xmlmodel.core.basictypes.SSPTypesIEC61131DC (outside component): an IEC 61131-3 type value.
package com.dravera.ssp.xmlmodel.core.basictypes;

public class SSPTypesIEC61131DC {
    private String fsst;
    private TYPESIEC61131 value;

    public String getFsst() { return fsst; }

    public void setFsst(String fsst) { this.fsst = fsst; }

    public TYPESIEC61131 getValue() { return value; }

    public void setValue(TYPESIEC61131 value) { this.value = value; }
}
