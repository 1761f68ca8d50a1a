// Stand-in for com.dravera.ssp.xmlmodel.core.basictypes.INT8UDC (outside component): an unsigned 8-bit value.
package com.dravera.ssp.xmlmodel.core.basictypes;

public class INT8UDC {
    private String fsst;
    private short value;

    public String getFsst() { return fsst; }

    public void setFsst(String fsst) { this.fsst = fsst; }

    public short getValue() { return value; }

    public void setValue(short value) { this.value = value; }
}
