// Stand-in for agg.xt_basis.TypeException (outside component).
package agg.xt_basis;

public class TypeException extends Exception {
    public TypeException(String message) { super(message); }
}
