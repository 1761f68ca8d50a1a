// Stand-in for com.dravera.ssp.xmlmodel.lns.varaccess.tree.TLNSVARIABLEDATA (outside component).
package com.dravera.ssp.xmlmodel.lns.varaccess.tree;

import com.dravera.ssp.xmlmodel.core.basictypes.SSPTypesIEC61131DC;

public class TLNSVARIABLEDATA {
    private String fsst;
    private TLNSBOOLEAN bAccessInfoIsNextBrowseLnsEncodedId;
    private SSPTypesIEC61131DC eVariableType;
    private TLNSVARIABLEACCESSMODE eVariableAccessMode;
    private TLNSHEXBINARY au8AccessInformation;

    public String getFsst() { return fsst; }

    public void setFsst(String fsst) { this.fsst = fsst; }

    public TLNSBOOLEAN getBAccessInfoIsNextBrowseLnsEncodedId() { return bAccessInfoIsNextBrowseLnsEncodedId; }

    public void setBAccessInfoIsNextBrowseLnsEncodedId(TLNSBOOLEAN value) { this.bAccessInfoIsNextBrowseLnsEncodedId = value; }

    public SSPTypesIEC61131DC getEVariableType() { return eVariableType; }

    public void setEVariableType(SSPTypesIEC61131DC value) { this.eVariableType = value; }

    public TLNSVARIABLEACCESSMODE getEVariableAccessMode() { return eVariableAccessMode; }

    public void setEVariableAccessMode(TLNSVARIABLEACCESSMODE value) { this.eVariableAccessMode = value; }

    public TLNSHEXBINARY getAu8AccessInformation() { return au8AccessInformation; }

    public void setAu8AccessInformation(TLNSHEXBINARY value) { this.au8AccessInformation = value; }
}
