// Stand-in for agg.xt_basis.Arc (outside component).
package agg.xt_basis;

public class Arc extends GraphObject {
    private final Node source;
    private final Node target;

    public Arc(Type type, Node source, Node target) {
        super(type);
        this.source = source;
        this.target = target;
    }

    public GraphObject getSource() { return source; }

    public GraphObject getTarget() { return target; }
}
