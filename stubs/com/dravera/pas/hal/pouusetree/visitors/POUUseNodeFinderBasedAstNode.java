// Stand-in for the IEC 61131-3 front end's POUUseNodeFinderBasedAstNode: finds the use tree nodes of an element.
package com.dravera.pas.hal.pouusetree.visitors;

import com.dravera.pas.hal.iec1131parsers.node.PElem;
import com.dravera.pas.hal.pouusetree.IPOUUsageNode;

import java.util.HashSet;

public class POUUseNodeFinderBasedAstNode extends POUUsageTreeVisitor {
    private final HashSet<IPOUUsageNode> found = new HashSet<>();
    private PElem nodeOfInterest;

    /** @param nodeOfInterest the element to find; null finds the root */
    public POUUseNodeFinderBasedAstNode(PElem nodeOfInterest) {
        this.nodeOfInterest = nodeOfInterest;
    }

    public void setNodeOfInterest(PElem nodeOfInterest) {
        this.nodeOfInterest = nodeOfInterest;
    }

    public void reset() {
        found.clear();
    }

    public HashSet<IPOUUsageNode> getFoundNodeList() {
        return found;
    }

    @Override
    public void casePOUUsageNode(IPOUUsageNode node) {
        if (node.getASTNode() == nodeOfInterest || nodeOfInterest == null && node.getNodeName() == null) {
            found.add(node);
        } else {
            super.casePOUUsageNode(node);
        }
    }
}
