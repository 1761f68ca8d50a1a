// Stand-in for agg.xt_basis.GraGra (outside component): a graph grammar (types, rules in layers, host graph).
package agg.xt_basis;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GraGra {
    String name;
    private final Graph graph = new Graph();
    final List<Type> types = new ArrayList<>();
    final List<Rule> rules = new ArrayList<>();
    final Set<Integer> disabledLayers = new HashSet<>();
    /** Why the grammar file could not be read; null when it was. */
    String error;

    public void setName(String name) { this.name = name; }

    public Graph getGraph() { return graph; }

    public Enumeration<Type> getTypes() { return Collections.enumeration(types); }

    public Type getType(String typeName) {
        for (Type t : types) {
            if (t.getName().equals(typeName)) return t;
        }
        return null;
    }

    /** Every layer is enabled until it is disabled here. */
    public void enableRuleLayer(int layer, boolean enable) {
        if (enable) disabledLayers.remove(layer); else disabledLayers.add(layer);
    }

    /** null when the grammar can transform, otherwise a description of the problem. */
    public Object isReadyToTransform() { return error; }

    public void dispose() {
        graph.dispose();
        disabledLayers.clear();
    }
}
