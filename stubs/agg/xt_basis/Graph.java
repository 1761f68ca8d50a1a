// Stand-in for agg.xt_basis.Graph (outside component): the host graph, nodes and arcs.
package agg.xt_basis;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Graph {
    private String name;
    final List<Node> nodes = new ArrayList<>();
    final List<Arc> arcs = new ArrayList<>();

    public void setName(String name) { this.name = name; }

    public String getName() { return name; }

    public Node createNode(Type type) throws TypeException {
        if (type == null) throw new TypeException("node without a type");
        Node node = new Node(type);
        nodes.add(node);
        return node;
    }

    public Arc createArc(Type type, Node source, Node target) throws TypeException {
        if (type == null || source == null || target == null) throw new TypeException("arc without a type or an end");
        Arc arc = new Arc(type, source, target);
        source.outgoing.add(arc);
        target.incoming.add(arc);
        arcs.add(arc);
        return arc;
    }

    /** Removes an arc, or a node with its arcs. */
    void destroy(GraphObject object) {
        if (object instanceof Node node) {
            new ArrayList<>(node.outgoing).forEach(this::destroy);
            new ArrayList<>(node.incoming).forEach(this::destroy);
            nodes.remove(node);
        } else if (arcs.remove(object)) {
            Arc arc = (Arc) object;
            arc.source.outgoing.remove(arc);
            arc.target.incoming.remove(arc);
        }
    }

    /** Moves the ends at {@code from} of its arcs of the given types to {@code to}; an arc that then repeats another goes. */
    void move(Node from, Node to, Collection<String> types) {
        for (Arc arc : new ArrayList<>(arcs)) {
            if (!types.contains(arc.getType().getName()) || (arc.source != from && arc.target != from)) continue;
            Node source = arc.source == from ? to : arc.source, target = arc.target == from ? to : arc.target;
            destroy(arc);
            if (source.outgoing.stream().noneMatch(a -> a.target == target && a.getType() == arc.getType())) {
                arc.source = source;
                arc.target = target;
                source.outgoing.add(arc);
                target.incoming.add(arc);
                arcs.add(arc);
            }
        }
    }

    public List<Node> getNodes() { return new ArrayList<>(nodes); }

    public List<Node> getNodes(Type type) {
        List<Node> result = new ArrayList<>();
        for (Node n : nodes) {
            if (n.getType().compareTo(type)) result.add(n);
        }
        return result;
    }

    /** The root of the decomposition tree: the first node that no arc points to (else the first node). */
    public Node getTreeRootNode() {
        for (Node n : nodes) {
            if (n.incoming.isEmpty()) return n;
        }
        return nodes.isEmpty() ? null : nodes.get(0);
    }

    public void clear() {
        nodes.clear();
        arcs.clear();
    }

    public void dispose() { clear(); }
}
