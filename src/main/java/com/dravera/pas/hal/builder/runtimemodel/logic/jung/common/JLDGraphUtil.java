package com.dravera.pas.hal.builder.runtimemodel.logic.jung.common;

import com.dravera.pas.iec1131.gui.editor.ld.model.lld.PowerRail;

import edu.uci.ics.jung.graph.DirectedGraph;

/**
 * Helpers for the JUNG graphs of ladder rungs.
 */
public class JLDGraphUtil {

    private JLDGraphUtil() {
    }

    /**
     * Finds the power rail, where every rung starts.
     *
     * @param graph The graph of a rung.
     * @return The vertex of the power rail, or null if the graph has none.
     */
    public static EVertex findPR(DirectedGraph<EVertex, EEdge> graph) {
        for (EVertex vertex : graph.getVertices()) {
            if (vertex.getElement() instanceof PowerRail) {
                return vertex;
            }
        }
        return null;
    }
}
