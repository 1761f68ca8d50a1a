// Stand-in for agg.xt_basis.LayeredGraTraImpl (outside component): applies the enabled rule layers in order.
package agg.xt_basis;

public class LayeredGraTraImpl extends GraTra {
    @Override
    public void transform() {
    }
}
