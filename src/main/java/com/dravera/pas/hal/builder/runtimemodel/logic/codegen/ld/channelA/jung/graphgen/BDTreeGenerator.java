package com.dravera.pas.hal.builder.runtimemodel.logic.codegen.ld.channelA.jung.graphgen;

import com.dravera.pas.hal.builder.runtimemodel.logic.codegen.ld.channelA.jung.graphgen.BDTreeContainer.Kind;
import com.dravera.pas.hal.builder.runtimemodel.logic.codegen.ld.channelA.util.TempArrayAccessGenerator;
import com.dravera.pas.hal.builder.runtimemodel.logic.internal.EscapedErrorException;
import com.dravera.pas.hal.builder.runtimemodel.logic.jung.common.EEdge;
import com.dravera.pas.hal.builder.runtimemodel.logic.jung.common.EVertex;
import com.dravera.pas.hal.builder.runtimemodel.logic.jung.common.JLDGraphUtil;

import edu.uci.ics.jung.graph.DirectedGraph;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Builds the binary decomposition tree of a two-terminal series-parallel subgraph of a rung.
 * One generator can serve several subgraphs through {@link #resetWithGraph(DirectedGraph)}.
 * The flow from a vertex d to a vertex v that d dominates is: a wire if d is v's only
 * predecessor; else, with m the immediate dominator of v, the flow to m, m and the flow on to v
 * in series if m is not d; else the branches of v's predecessors in parallel (upper branch
 * first). A part of the graph that is not series-parallel is thereby taken apart by repeating
 * shared contacts.
 */
public class BDTreeGenerator {

    private DirectedGraph<EVertex, EEdge> graph;
    private BDTreeContainer tree;
    private Map<EVertex, EVertex> idom;
    private List<EVertex> order;

    /**
     * @param graph The subgraph to decompose.
     * @param arrayAccessGenerator Not needed by the tree itself: values shared between subgraphs
     *            get their temporaries from the {@link SubgraphSplitter}.
     */
    public BDTreeGenerator(DirectedGraph<EVertex, EEdge> graph, TempArrayAccessGenerator arrayAccessGenerator) {
        this.graph = graph;
    }

    /**
     * Makes the generator work on another subgraph; the tree of the previous one is dropped.
     */
    public void resetWithGraph(DirectedGraph<EVertex, EEdge> graph) {
        this.graph = graph;
        this.tree = null;
    }

    /**
     * Builds the tree of the current subgraph, from its source (no predecessor) to its sink (no
     * successor).
     *
     * @throws EscapedErrorException If the connections form a loop.
     */
    public void apply() throws EscapedErrorException {
        EVertex source = null;
        EVertex sink = null;
        for (EVertex vertex : graph.getVertices()) {
            source = graph.inDegree(vertex) == 0 ? vertex : source;
            sink = graph.outDegree(vertex) == 0 ? vertex : sink;
        }
        order = JLDGraphUtil.topologicalOrder(graph, source);
        idom = JLDGraphUtil.immediateDominators(graph, order);
        tree = BDTreeContainer.leaf(source);
        if (sink != source) {
            tree = series(tree, flow(source, sink), BDTreeContainer.leaf(sink));
        }
    }

    private BDTreeContainer flow(EVertex from, EVertex to) {
        List<EVertex> preds = new ArrayList<EVertex>(graph.getPredecessors(to));
        EVertex dominator = idom.get(to);
        if (preds.size() == 1 && preds.get(0) == from) {
            return null;
        }
        if (dominator != from) {
            return series(flow(from, dominator), BDTreeContainer.leaf(dominator), flow(dominator, to));
        }
        preds.sort(Comparator.comparingInt(EVertex::getY).thenComparingInt(order::indexOf));
        BDTreeContainer branches = null;
        for (int i = 0; i < preds.size(); i++) {
            EVertex pred = preds.get(i);
            BDTreeContainer branch = pred == from ? null : series(flow(from, pred), BDTreeContainer.leaf(pred), null);
            if (branch == null) {
                return null;
            }
            branches = i == 0 ? branch : BDTreeContainer.join(Kind.PARALLEL, branches, branch);
        }
        return branches;
    }

    private static BDTreeContainer series(BDTreeContainer first, BDTreeContainer second, BDTreeContainer third) {
        return BDTreeContainer.join(Kind.SERIES, BDTreeContainer.join(Kind.SERIES, first, second), third);
    }

    /**
     * @return The tree built by the last {@link #apply()}, or null before it.
     */
    public BDTreeContainer getTree() {
        return tree;
    }
}
