// Stand-in for com.dravera.ssp.xmlmodel.core.basictypes.SSPTSSPIDDC (outside component): an SSP id (bytes).
package com.dravera.ssp.xmlmodel.core.basictypes;

public class SSPTSSPIDDC {
    private String fsst;
    private byte[] value;

    public String getFsst() { return fsst; }

    public void setFsst(String fsst) { this.fsst = fsst; }

    public byte[] getValue() { return value; }

    public void setValue(byte[] value) { this.value = value; }
}
