package com.dravera.pas.hal.builder.runtimemodel.logic.codegen.ld.channelA.jung.graphgen;

import com.dravera.pas.hal.builder.runtimemodel.logic.jung.common.EEdge;
import com.dravera.pas.hal.builder.runtimemodel.logic.jung.common.EVertex;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.util.LldSwitch;

import edu.uci.ics.jung.graph.DirectedGraph;
import edu.uci.ics.jung.graph.DirectedSparseGraph;

/**
 * Visitor that turns the ladder objects of a rung into a two-terminal series-parallel (TTSP)
 * JUNG graph: one {@link EVertex} per object, one {@link EEdge} per connection.
 */
public class TTSPGenerator<T> extends LldSwitch<T> {

    private DirectedGraph<EVertex, EEdge> graph;

    public TTSPGenerator() {
        super();
        this.graph = new DirectedSparseGraph<EVertex, EEdge>();
    }

    /**
     * @return The graph built so far.
     */
    public DirectedGraph<EVertex, EEdge> getGraph() {
        return graph;
    }

    /**
     * Resolves the connections of the graph that are not series-parallel.
     *
     * @param graph The graph to change in place.
     */
    public void processComplexConnections(DirectedGraph<EVertex, EEdge> graph) {
    }

    /**
     * Gives the vertices of the graph their Y coordinates (the rows of the rung).
     */
    public void generateYCoordinates() {
    }
}
