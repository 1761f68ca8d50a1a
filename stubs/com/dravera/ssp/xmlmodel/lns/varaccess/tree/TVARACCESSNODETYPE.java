// Stand-in for com.dravera.ssp.xmlmodel.lns.varaccess.tree.TVARACCESSNODETYPE (outside component): a node of the LNS variable-access tree.
package com.dravera.ssp.xmlmodel.lns.varaccess.tree;

public class TVARACCESSNODETYPE {
    private String fsst;
    private TLNSBOOLEAN bVariableDataValid;
    private TLNSBOOLEAN bIsDynamicNode;
    private TLNSVARIABLEDATA tVariableData;
    private TLNSDYNAMICDATA tDynamicData;
    private TLNSNODENAMELIST tNodeNameList;
    private TLNSVARACCESSSUBNODELIST tVarAccessSubNodeList;

    public String getFsst() { return fsst; }

    public void setFsst(String fsst) { this.fsst = fsst; }

    public TLNSBOOLEAN getBVariableDataValid() { return bVariableDataValid; }

    public void setBVariableDataValid(TLNSBOOLEAN value) { this.bVariableDataValid = value; }

    public TLNSBOOLEAN getBIsDynamicNode() { return bIsDynamicNode; }

    public void setBIsDynamicNode(TLNSBOOLEAN value) { this.bIsDynamicNode = value; }

    public TLNSVARIABLEDATA getTVariableData() { return tVariableData; }

    public void setTVariableData(TLNSVARIABLEDATA value) { this.tVariableData = value; }

    public TLNSDYNAMICDATA getTDynamicData() { return tDynamicData; }

    public void setTDynamicData(TLNSDYNAMICDATA value) { this.tDynamicData = value; }

    public TLNSNODENAMELIST getTNodeNameList() { return tNodeNameList; }

    public void setTNodeNameList(TLNSNODENAMELIST value) { this.tNodeNameList = value; }

    public TLNSVARACCESSSUBNODELIST getTVarAccessSubNodeList() { return tVarAccessSubNodeList; }

    public void setTVarAccessSubNodeList(TLNSVARACCESSSUBNODELIST value) { this.tVarAccessSubNodeList = value; }
}
