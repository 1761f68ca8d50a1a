// Stand-in for com.dravera.ssp.xmlmodel.lns.varaccess.tree.TLNSBOOLEAN (outside component).
package com.dravera.ssp.xmlmodel.lns.varaccess.tree;

public class TLNSBOOLEAN {
    private String fsst;
    private boolean value;

    public String getFsst() { return fsst; }

    public void setFsst(String fsst) { this.fsst = fsst; }

    public boolean getValue() { return value; }

    public void setValue(boolean value) { this.value = value; }
}
