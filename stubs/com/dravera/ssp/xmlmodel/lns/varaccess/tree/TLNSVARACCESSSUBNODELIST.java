// Stand-in for com.dravera.ssp.xmlmodel.lns.varaccess.tree.TLNSVARACCESSSUBNODELIST (outside component).
package com.dravera.ssp.xmlmodel.lns.varaccess.tree;

import java.util.ArrayList;
import java.util.List;

public class TLNSVARACCESSSUBNODELIST {
    private String fsst;
    private final List<TVarAccessSubNodeListEntry> tVarAccessSubNodeListEntry = new ArrayList<>();

    public String getFsst() { return fsst; }

    public void setFsst(String fsst) { this.fsst = fsst; }

    public List<TVarAccessSubNodeListEntry> getTVarAccessSubNodeListEntry() { return tVarAccessSubNodeListEntry; }

    public static class TVarAccessSubNodeListEntry {
        private TVARACCESSNODETYPE tSubNode;

        public TVARACCESSNODETYPE getTSubNode() { return tSubNode; }

        public void setTSubNode(TVARACCESSNODETYPE tSubNode) { this.tSubNode = tSubNode; }
    }
}
