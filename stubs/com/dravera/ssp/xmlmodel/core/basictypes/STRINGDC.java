// Stand-in for com.dravera.ssp.xmlmodel.core.basictypes.STRINGDC (outside component): a string value.
package com.dravera.ssp.xmlmodel.core.basictypes;

public class STRINGDC {
    private String fsst;
    private String value;

    public String getFsst() { return fsst; }

    public void setFsst(String fsst) { this.fsst = fsst; }

    public String getValue() { return value; }

    public void setValue(String value) { this.value = value; }
}
