// Stand-in for the IEC 61131-3 front end's IPOUUsageNode: a node of the POU use tree (an element and what it uses).
package com.dravera.pas.hal.pouusetree;

import com.dravera.pas.hal.iec1131parsers.node.TextNode;
import com.dravera.pas.hal.pouusetree.visitors.POUUsageTreeVisitor;

import java.util.List;

public interface IPOUUsageNode {
    /** The element's name; null for the root. */
    String getNodeName();

    /** The element (a PElem), or the AST root for the root node. */
    TextNode getASTNode();

    List<IPOUUsageNode> getChildren();

    void apply(POUUsageTreeVisitor visitor);
}
