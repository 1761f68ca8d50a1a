// Stand-in for agg.xt_basis.Graph (outside component): the host graph, nodes and arcs.
package agg.xt_basis;

import java.util.ArrayList;
import java.util.List;

public class Graph {
    private String name;
    private final List<Node> nodes = new ArrayList<>();
    private final List<Arc> arcs = new ArrayList<>();

    public void setName(String name) { this.name = name; }

    public Node createNode(Type type) throws TypeException {
        Node node = new Node(type);
        nodes.add(node);
        return node;
    }

    public Arc createArc(Type type, Node source, Node target) throws TypeException {
        Arc arc = new Arc(type, source, target);
        source.outgoing.add(arc);
        target.incoming.add(arc);
        arcs.add(arc);
        return arc;
    }

    public List<Node> getNodes(Type type) {
        List<Node> result = new ArrayList<>();
        for (Node n : nodes) {
            if (n.getType() != null && n.getType().compareTo(type)) result.add(n);
        }
        return result;
    }

    /** The root of the decomposition tree: the first node that no arc points to. */
    public Node getTreeRootNode() {
        for (Node n : nodes) {
            if (n.incoming.isEmpty()) return n;
        }
        return null;
    }

    public void clear() {
        nodes.clear();
        arcs.clear();
    }

    public void dispose() { clear(); }
}
