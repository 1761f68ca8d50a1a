// Stand-in for agg.extensions.AggBDTORExecOrderVisitor (outside component): gives each inner node of a decomposition tree the smallest execution position ("execPos") below it.
package agg.extensions;

import agg.xt_basis.Arc;
import agg.xt_basis.Node;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class AggBDTORExecOrderVisitor {
    public static final String EXEC_POS = "execPos";
    private final Set<Node> visited = new HashSet<>();

    public void visit(Node node) {
        if (!visited.add(node)) return;
        for (Iterator<Arc> arcs = node.getOutgoingArcs(); arcs.hasNext();) {
            Node child = (Node) arcs.next().getTarget();
            child.apply(this);
            Object pos = child.getAttribute().getValueAt(EXEC_POS), own = node.getAttribute().getValueAt(EXEC_POS);
            if (pos instanceof Integer p && (!(own instanceof Integer o) || p < o)) node.getAttribute().setValueAt(p, EXEC_POS);
        }
    }
}
