// Stand-in for the IEC 61131-3 front end's AST base class Node (SableCC style): parent, children, apply.
package com.dravera.pas.hal.iec1131parsers.node;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public abstract class Node {
    private Node parent;
    private final List<Node> children = new ArrayList<>();

    public abstract void apply(Switch sw);

    public Node parent() {
        return parent;
    }

    /** The direct children in source order (read-only). */
    public List<Node> getChildren() {
        return Collections.unmodifiableList(children);
    }

    /** The topmost ancestor (a {@link Start} for a parsed tree). */
    public Node root() {
        Node n = this;
        while (n.parent != null) {
            n = n.parent;
        }
        return n;
    }

    /** Makes each non-null node a child of this one, in the given order. */
    protected final void adopt(Node... nodes) {
        for (Node n : nodes) {
            if (n != null) {
                n.parent = this;
                children.add(n);
            }
        }
    }

    protected final void adopt(List<? extends Node> nodes) {
        if (nodes != null) {
            adopt(nodes.toArray(new Node[0]));
        }
    }

    /** The source text of the subtree: the token texts separated by blanks. */
    @Override
    public String toString() {
        return children.stream().map(Node::toString).filter(s -> !s.isEmpty()).collect(Collectors.joining(" "));
    }
}
