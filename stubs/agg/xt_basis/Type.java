// Stand-in for agg.xt_basis.Type (outside component).
package agg.xt_basis;

public class Type {
    private final String name;

    public Type(String name) { this.name = name; }

    public String getName() { return name; }

    public boolean compareTo(Type other) { return other != null && name.equals(other.name); }
}
