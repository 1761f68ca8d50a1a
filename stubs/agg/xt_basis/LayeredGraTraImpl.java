// Stand-in for agg.xt_basis.LayeredGraTraImpl (outside component): applies the enabled rule layers in ascending order.
package agg.xt_basis;

import java.util.Map;
import java.util.TreeSet;

public class LayeredGraTraImpl extends GraTra {
    /** Rule applications one layer may make before it counts as endless. */
    private static final int MAX_STEPS = 20000;

    /**
     * Applies the rules of each enabled layer (the first rule in file order that matches) until none
     * matches, then checks the layer's forbidden patterns. Throws IllegalStateException when a
     * layer does not end or a forbidden pattern matches.
     */
    @Override
    public void transform() {
        Graph graph = grammar.getGraph();
        TreeSet<Integer> layers = new TreeSet<>();
        grammar.rules.forEach(r -> layers.add(r.layer));
        layers.removeAll(grammar.disabledLayers);
        for (int layer : layers) {
            for (int steps = 0; applyOne(graph, layer); steps++) {
                if (steps == MAX_STEPS) {
                    throw new IllegalStateException(grammar.name + ": rule layer " + layer + " does not end on graph " + graph.getName());
                }
            }
            for (Rule rule : grammar.rules) {
                Map<String, GraphObject> match = rule.forbidden && rule.layer == layer ? rule.find(graph) : null;
                if (match != null) {
                    throw new IllegalStateException(grammar.name + ", " + rule.name + ": " + rule.describe(match));
                }
            }
        }
    }

    private boolean applyOne(Graph graph, int layer) {
        for (Rule rule : grammar.rules) {
            Map<String, GraphObject> match = rule.forbidden || rule.layer != layer ? null : rule.find(graph);
            if (match != null) {
                rule.apply(grammar, match);
                return true;
            }
        }
        return false;
    }
}
