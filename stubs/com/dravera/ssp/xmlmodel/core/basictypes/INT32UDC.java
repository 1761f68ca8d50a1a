// Stand-in for com.dravera.ssp.xmlmodel.core.basictypes.INT32UDC (outside component): an unsigned 32-bit value.
package com.dravera.ssp.xmlmodel.core.basictypes;

public class INT32UDC {
    private String fsst;
    private long value;

    public String getFsst() { return fsst; }

    public void setFsst(String fsst) { this.fsst = fsst; }

    public long getValue() { return value; }

    public void setValue(long value) { this.value = value; }
}
