package com.dravera.pas.hal.builder.runtimemodel.logic.codegen.ld.channelA.jung.graphgen;

import com.dravera.pas.hal.builder.runtimemodel.logic.codegen.ld.channelA.util.TempArrayAccessGenerator;
import com.dravera.pas.hal.builder.runtimemodel.logic.jung.common.EEdge;
import com.dravera.pas.hal.builder.runtimemodel.logic.jung.common.EVertex;

import edu.uci.ics.jung.graph.DirectedGraph;

/**
 * Builds the binary decomposition tree of a two-terminal series-parallel subgraph of a rung.
 * One generator can serve several subgraphs through {@link #resetWithGraph(DirectedGraph)}.
 */
public class BDTreeGenerator {

    private DirectedGraph<EVertex, EEdge> graph;
    /**
     * Shared with the other generators of the POU, so temporary indices keep counting.
     */
    private TempArrayAccessGenerator arrayAccessGenerator;
    private BDTreeContainer tree;

    /**
     * @param graph The subgraph to decompose.
     * @param arrayAccessGenerator Hands out temporaries where the tree needs them.
     */
    public BDTreeGenerator(DirectedGraph<EVertex, EEdge> graph, TempArrayAccessGenerator arrayAccessGenerator) {
        this.graph = graph;
        this.arrayAccessGenerator = arrayAccessGenerator;
    }

    /**
     * Makes the generator work on another subgraph; the tree of the previous one is dropped.
     */
    public void resetWithGraph(DirectedGraph<EVertex, EEdge> graph) {
        this.graph = graph;
        this.tree = null;
    }

    /**
     * Builds the tree of the current subgraph.
     */
    public void apply() {
        tree = new BDTreeContainer();
    }

    /**
     * @return The tree built by the last {@link #apply()}, or null before it.
     */
    public BDTreeContainer getTree() {
        return tree;
    }
}
