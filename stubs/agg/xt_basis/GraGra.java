// Stand-in for agg.xt_basis.GraGra (outside component): a graph grammar (types, rule layers, host graph).
package agg.xt_basis;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GraGra {
    private String name;
    private final Graph graph = new Graph();
    private final List<Type> types = new ArrayList<>();
    private final Set<Integer> enabledLayers = new HashSet<>();

    public void setName(String name) { this.name = name; }

    public Graph getGraph() { return graph; }

    public Enumeration<Type> getTypes() { return Collections.enumeration(types); }

    public void enableRuleLayer(int layer, boolean enable) {
        if (enable) enabledLayers.add(layer); else enabledLayers.remove(layer);
    }

    /** null when the grammar can transform, otherwise a description of the problem. */
    public Object isReadyToTransform() { return null; }

    public void dispose() {
        graph.dispose();
        enabledLayers.clear();
    }
}
