// Stand-in for the IEC 61131-3 front end's POUUsageTreeVisitor: walks the POU use tree depth first.
package com.dravera.pas.hal.pouusetree.visitors;

import com.dravera.pas.hal.pouusetree.IPOUUsageNode;

import java.util.ArrayList;

public class POUUsageTreeVisitor {
    public void casePOUUsageNode(IPOUUsageNode node) {
        for (IPOUUsageNode child : new ArrayList<>(node.getChildren())) {
            child.apply(this);
        }
    }
}
