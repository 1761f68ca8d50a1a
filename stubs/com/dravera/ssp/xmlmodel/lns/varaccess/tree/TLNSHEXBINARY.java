// Stand-in for com.dravera.ssp.xmlmodel.lns.varaccess.tree.TLNSHEXBINARY (outside component).
package com.dravera.ssp.xmlmodel.lns.varaccess.tree;

public class TLNSHEXBINARY {
    private String fsst;
    private byte[] value;

    public String getFsst() { return fsst; }

    public void setFsst(String fsst) { this.fsst = fsst; }

    public byte[] getValue() { return value; }

    public void setValue(byte[] value) { this.value = value; }
}
