// Stand-in for com.dravera.ssp.xmlmodel.lns.varaccess.tree.TLNSNODENAMELIST (outside component).
package com.dravera.ssp.xmlmodel.lns.varaccess.tree;

import com.dravera.ssp.xmlmodel.core.basictypes.STRINGDC;
import java.util.ArrayList;
import java.util.List;

public class TLNSNODENAMELIST {
    private final List<TNodeNameListEntry> tNodeNameListEntry = new ArrayList<>();

    public List<TNodeNameListEntry> getTNodeNameListEntry() { return tNodeNameListEntry; }

    public static class TNodeNameListEntry {
        private STRINGDC szNodeName;

        public STRINGDC getSzNodeName() { return szNodeName; }

        public void setSzNodeName(STRINGDC szNodeName) { this.szNodeName = szNodeName; }
    }
}
