package com.dravera.pas.hal.builder.runtimemodel.logic.codegen.ld.channelA.jung.graphgen;

import com.dravera.pas.hal.builder.runtimemodel.logic.codegen.ld.channelA.util.TempArrayAccessGenerator;
import com.dravera.pas.hal.builder.runtimemodel.logic.internal.EscapedErrorException;
import com.dravera.pas.hal.builder.runtimemodel.logic.jung.common.EEdge;
import com.dravera.pas.hal.builder.runtimemodel.logic.jung.common.EVertex;
import com.dravera.pas.hal.builder.runtimemodel.logic.jung.common.JLDGraphUtil;

import edu.uci.ics.jung.graph.DirectedGraph;
import edu.uci.ics.jung.graph.DirectedSparseGraph;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Splits the graph of a rung, starting at its power rail, into subgraphs that can each be
 * decomposed into a binary tree on their own: one per output element (coil, jump, return, call),
 * in execution order (upper branches first, every output after the outputs before it). A
 * subgraph holds the paths to its output from the nearest vertex whose value is at hand: the
 * power rail, the value the previous subgraph left in the accumulator, or a value that an earlier
 * subgraph computed on its main path and keeps in a temporary for it.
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
     * Splits the graph.
     *
     * @throws EscapedErrorException If the rung has no power rail or its connections form a loop.
     */
    public void apply() throws EscapedErrorException {
        subGraphs.clear();
        if (powerRail == null) {
            throw new EscapedErrorException("A rung is not connected to a power rail"); //$NON-NLS-1$
        }
        List<EVertex> order = JLDGraphUtil.topologicalOrder(graph, powerRail);
        Map<EVertex, EVertex> idom = JLDGraphUtil.immediateDominators(graph, order);
        // rung vertex -> its copy on the main path of the subgraph that computed its value
        Map<EVertex, EVertex> computed = new HashMap<EVertex, EVertex>();
        Set<EVertex> done = new HashSet<EVertex>();
        Set<EVertex> inAccumulator = Collections.emptySet();
        for (EVertex output : order) {
            if (!JLDGraphUtil.isOutput(output.getElement())) {
                continue;
            }
            EVertex start = idom.get(output);
            while (start != powerRail && !computed.containsKey(start)) {
                start = idom.get(start);
            }
            Map<EVertex, EVertex> copies = new HashMap<EVertex, EVertex>();
            copies.put(start, startVertex(start, inAccumulator.contains(start), computed.get(start)));
            Set<EVertex> region = JLDGraphUtil.between(graph, start, output);
            region.add(output);
            for (EVertex vertex : region) {
                // An output that already ran passes the flow on like a wire.
                copies.put(vertex, new EVertex(done.contains(vertex) ? null : vertex.getElement(), vertex.getY(), null));
            }
            DirectedGraph<EVertex, EEdge> subGraph = new DirectedSparseGraph<EVertex, EEdge>();
            for (Map.Entry<EVertex, EVertex> entry : copies.entrySet()) {
                subGraph.addVertex(entry.getValue());
                for (EEdge edge : graph.getOutEdges(entry.getKey())) {
                    EVertex dest = copies.get(graph.getDest(edge));
                    if (dest != null && entry.getKey() != output) {
                        subGraph.addEdge(new EEdge(edge.getIndex()), entry.getValue(), dest);
                    }
                }
            }
            // The dominators of the output lie on the subgraph's main path, so their values
            // appear in the accumulator.
            for (EVertex vertex = output; vertex != start; vertex = idom.get(vertex)) {
                computed.put(vertex, copies.get(vertex));
            }
            done.add(output);
            inAccumulator = new HashSet<EVertex>(graph.getPredecessors(output));
            if (inAccumulator.size() > 1) {
                inAccumulator.clear();
            }
            inAccumulator.add(output);
            subGraphs.add(subGraph);
        }
    }

    private EVertex startVertex(EVertex start, boolean inAccumulator, EVertex holder) {
        if (inAccumulator) {
            return new EVertex(null, start.getY(), null);
        }
        if (holder == null) {
            return new EVertex(start.getElement(), start.getY(), null);
        }
        if (holder.getStore() == null) {
            holder.setStore(arrayAccessGenerator.generateTempArrayAccess());
        }
        return new EVertex(null, start.getY(), holder.getStore());
    }

    /**
     * @return The subgraphs found by {@link #apply()}, in execution order.
     */
    public List<DirectedGraph<EVertex, EEdge>> getSubGraphs() {
        return subGraphs;
    }
}
