// Stand-in for com.dravera.ssp.xmlmodel.lns.varaccess.tree.LNSVARACCESSTREECONTENT (outside component): the LNS document's content.
package com.dravera.ssp.xmlmodel.lns.varaccess.tree;

import com.dravera.ssp.xmlmodel.core.basictypes.SSPTSSPIDDC;

public class LNSVARACCESSTREECONTENT {
    private String fsst;
    private TVARACCESSNODETYPE tVarAccessRootNode;
    private SSPTSSPIDDC lnsConfigID;

    public String getFsst() { return fsst; }

    public void setFsst(String fsst) { this.fsst = fsst; }

    public TVARACCESSNODETYPE getTVarAccessRootNode() { return tVarAccessRootNode; }

    public void setTVarAccessRootNode(TVARACCESSNODETYPE node) { this.tVarAccessRootNode = node; }

    public SSPTSSPIDDC getLNSConfigID() { return lnsConfigID; }

    public void setLNSConfigID(SSPTSSPIDDC lnsConfigID) { this.lnsConfigID = lnsConfigID; }
}
