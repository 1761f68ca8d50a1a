// Stand-in for agg.xt_basis.Arc (outside component): a typed arc of a graph.
package agg.xt_basis;

public class Arc extends GraphObject {
    Node source;
    Node target;

    Arc(Type type, Node source, Node target) {
        super(type);
        this.source = source;
        this.target = target;
    }

    public GraphObject getSource() { return source; }

    public GraphObject getTarget() { return target; }
}
