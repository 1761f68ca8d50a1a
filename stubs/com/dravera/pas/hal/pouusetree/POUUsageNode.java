// Stand-in for the IEC 61131-3 front end's POU use tree node implementation.
package com.dravera.pas.hal.pouusetree;

import com.dravera.pas.hal.iec1131parsers.node.TextNode;
import com.dravera.pas.hal.pouusetree.visitors.POUUsageTreeVisitor;

import java.util.ArrayList;
import java.util.List;

public class POUUsageNode implements IPOUUsageNode {
    private final String nodeName;
    private final TextNode astNode;
    private final List<IPOUUsageNode> children = new ArrayList<>();

    public POUUsageNode(String nodeName, TextNode astNode) {
        this.nodeName = nodeName;
        this.astNode = astNode;
    }

    @Override
    public String getNodeName() {
        return nodeName;
    }

    @Override
    public TextNode getASTNode() {
        return astNode;
    }

    @Override
    public List<IPOUUsageNode> getChildren() {
        return children;
    }

    @Override
    public void apply(POUUsageTreeVisitor visitor) {
        visitor.casePOUUsageNode(this);
    }
}
