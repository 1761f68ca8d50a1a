// Stand-in for agg.xt_basis.Node (outside component): a typed node of a graph.
package agg.xt_basis;

import agg.extensions.AggBDTORExecOrderVisitor;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Node extends GraphObject {
    private String id;
    final List<Arc> outgoing = new ArrayList<>();
    final List<Arc> incoming = new ArrayList<>();

    Node(Type type) { super(type); }

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    public Iterator<Arc> getOutgoingArcs() { return outgoing.iterator(); }

    public Iterator<Arc> getIncomingArcs() { return incoming.iterator(); }

    public void apply(AggBDTORExecOrderVisitor visitor) { visitor.visit(this); }
}
