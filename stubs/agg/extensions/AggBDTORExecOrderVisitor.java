// Stand-in for agg.extensions.AggBDTORExecOrderVisitor (outside component): walks the decomposition tree.
package agg.extensions;

import agg.xt_basis.Node;

public class AggBDTORExecOrderVisitor {
    public void visit(Node node) {
    }
}
