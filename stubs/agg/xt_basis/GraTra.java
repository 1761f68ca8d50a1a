// Stand-in for agg.xt_basis.GraTra (outside component): a graph transformation over a GraGra.
package agg.xt_basis;

public abstract class GraTra {
    protected GraGra grammar;

    public void setGraGra(GraGra grammar) { this.grammar = grammar; }

    public abstract void transform();

    public void dispose() { grammar = null; }
}
