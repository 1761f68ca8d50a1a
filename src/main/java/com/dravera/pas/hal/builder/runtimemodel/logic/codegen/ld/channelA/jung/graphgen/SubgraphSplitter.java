package com.dravera.pas.hal.builder.runtimemodel.logic.codegen.ld.channelA.jung.graphgen;

import com.dravera.pas.hal.builder.runtimemodel.logic.codegen.ld.channelA.util.TempArrayAccessGenerator;
import com.dravera.pas.hal.builder.runtimemodel.logic.jung.common.EEdge;
import com.dravera.pas.hal.builder.runtimemodel.logic.jung.common.EVertex;

import edu.uci.ics.jung.graph.DirectedGraph;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits the graph of a rung, starting at its power rail, into subgraphs that can each be
 * decomposed into a binary tree on their own.
 */
public class SubgraphSplitter {

    private DirectedGraph<EVertex, EEdge> graph;
    private TempArrayAccessGenerator arrayAccessGenerator;
    private EVertex powerRail;
    private List<DirectedGraph<EVertex, EEdge>> subGraphs;

    /**
     * @param graph The graph of the whole rung.
     * @param arrayAccessGenerator Hands out temporaries that carry values between subgraphs.
     * @param powerRail The vertex of the rung's power rail.
     */
    public SubgraphSplitter(DirectedGraph<EVertex, EEdge> graph, TempArrayAccessGenerator arrayAccessGenerator,
            EVertex powerRail) {
        this.graph = graph;
        this.arrayAccessGenerator = arrayAccessGenerator;
        this.powerRail = powerRail;
        this.subGraphs = new ArrayList<DirectedGraph<EVertex, EEdge>>();
    }

    /**
     * Splits the graph; for now the whole graph is one subgraph.
     */
    public void apply() {
        subGraphs.clear();
        subGraphs.add(graph);
    }

    /**
     * @return The subgraphs found by {@link #apply()}, in execution order.
     */
    public List<DirectedGraph<EVertex, EEdge>> getSubGraphs() {
        return subGraphs;
    }
}
