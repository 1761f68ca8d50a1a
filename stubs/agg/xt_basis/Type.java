// Stand-in for agg.xt_basis.Type (outside component): a node or arc type of a grammar, with an optional parent type.
package agg.xt_basis;

public class Type {
    private final String name;
    private final Type parent;

    Type(String name, Type parent) {
        this.name = name;
        this.parent = parent;
    }

    public String getName() { return name; }

    public boolean compareTo(Type other) { return other != null && name.equals(other.name); }

    /** True when this type is {@code type} or inherits from it; a null type stands for any type. */
    boolean isA(Type type) {
        for (Type t = this; t != null; t = t.parent) {
            if (type == null || t == type) return true;
        }
        return false;
    }
}
