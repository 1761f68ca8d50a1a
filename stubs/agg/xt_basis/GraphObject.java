// Stand-in for agg.xt_basis.GraphObject (outside component): a typed node or arc with attributes.
package agg.xt_basis;

import agg.attribute.AttrInstance;

public abstract class GraphObject {
    private final Type type;
    private final AttrInstance attribute = new AttrInstance();

    protected GraphObject(Type type) { this.type = type; }

    public Type getType() { return type; }

    public AttrInstance getAttribute() { return attribute; }
}
