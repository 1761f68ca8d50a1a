package com.dravera.pas.hal.builder.runtimemodel.logic.jung.common;

import com.dravera.pas.hal.builder.runtimemodel.logic.internal.EscapedErrorException;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.CallSymbol;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.Jmp;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.NegatedCoil;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.NegativeTransitionCoil;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.NormalCoil;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.PositiveTransitionCoil;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.PowerRail;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.ResetCoil;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.Return;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.SetCoil;

import edu.uci.ics.jung.graph.DirectedGraph;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.emf.ecore.EObject;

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

    /**
     * @return True for coils, jumps, returns and calls: the elements that act on more than the
     *         power flow, which they pass on unchanged. Each must run exactly once.
     */
    public static boolean isOutput(EObject element) {
        return element instanceof NormalCoil || element instanceof NegatedCoil || element instanceof SetCoil
                || element instanceof ResetCoil || element instanceof PositiveTransitionCoil
                || element instanceof NegativeTransitionCoil || element instanceof Jmp || element instanceof Return
                || element instanceof CallSymbol;
    }

    /**
     * @return The vertices reachable from start (forward) or from which start is reachable, start
     *         included.
     */
    public static Set<EVertex> reachable(DirectedGraph<EVertex, EEdge> graph, EVertex start, boolean forward) {
        Set<EVertex> seen = new HashSet<EVertex>();
        Deque<EVertex> todo = new ArrayDeque<EVertex>();
        todo.push(start);
        while (!todo.isEmpty()) {
            EVertex vertex = todo.pop();
            if (seen.add(vertex)) {
                todo.addAll(forward ? graph.getSuccessors(vertex) : graph.getPredecessors(vertex));
            }
        }
        return seen;
    }

    /**
     * @return The vertices on the paths from one vertex to another, both excluded.
     */
    public static Set<EVertex> between(DirectedGraph<EVertex, EEdge> graph, EVertex from, EVertex to) {
        Set<EVertex> region = reachable(graph, from, true);
        region.retainAll(reachable(graph, to, false));
        region.remove(from);
        region.remove(to);
        return region;
    }

    /**
     * @return The edges leaving the vertex, from the top branch to the bottom one.
     */
    public static List<EEdge> outEdges(DirectedGraph<EVertex, EEdge> graph, EVertex vertex) {
        List<EEdge> edges = new ArrayList<EEdge>(graph.getOutEdges(vertex));
        edges.sort(Comparator.comparingInt(EEdge::getIndex));
        return edges;
    }

    /**
     * @return The vertices reachable from root, each after all its predecessors; where the flow
     *         forks, the upper branch comes first.
     * @throws EscapedErrorException If the connections form a loop.
     */
    public static List<EVertex> topologicalOrder(DirectedGraph<EVertex, EEdge> graph, EVertex root)
            throws EscapedErrorException {
        LinkedList<EVertex> order = new LinkedList<EVertex>();
        visit(graph, root, new HashSet<EVertex>(), new HashSet<EVertex>(), order);
        return order;
    }

    private static void visit(DirectedGraph<EVertex, EEdge> graph, EVertex vertex, Set<EVertex> done,
            Set<EVertex> active, LinkedList<EVertex> order) throws EscapedErrorException {
        if (!active.add(vertex)) {
            throw new EscapedErrorException("The connections of a rung form a loop"); //$NON-NLS-1$
        }
        // Lower branches first, so that the upper ones end up in front of them.
        List<EEdge> edges = outEdges(graph, vertex);
        for (int i = edges.size() - 1; i >= 0; i--) {
            EVertex next = graph.getDest(edges.get(i));
            if (!done.contains(next)) {
                visit(graph, next, done, active, order);
            }
        }
        active.remove(vertex);
        done.add(vertex);
        order.addFirst(vertex);
    }

    /**
     * @param order A topological order whose first vertex is the root.
     * @return The immediate dominator of each vertex of the order (the nearest vertex that every
     *         path from the root to it passes); the root maps to null.
     */
    public static Map<EVertex, EVertex> immediateDominators(DirectedGraph<EVertex, EEdge> graph, List<EVertex> order) {
        Map<EVertex, Set<EVertex>> dominators = new HashMap<EVertex, Set<EVertex>>();
        Map<EVertex, EVertex> idom = new HashMap<EVertex, EVertex>();
        for (EVertex vertex : order) {
            Set<EVertex> common = null;
            for (EVertex pred : graph.getPredecessors(vertex)) {
                Set<EVertex> predDominators = dominators.get(pred);
                if (predDominators != null && common == null) {
                    common = new HashSet<EVertex>(predDominators);
                }
                else if (predDominators != null) {
                    common.retainAll(predDominators);
                }
            }
            common = common == null ? new HashSet<EVertex>() : common;
            // The dominators form a chain; the nearest one has the most dominators itself.
            EVertex nearest = null;
            for (EVertex candidate : common) {
                if (nearest == null || dominators.get(candidate).size() > dominators.get(nearest).size()) {
                    nearest = candidate;
                }
            }
            idom.put(vertex, nearest);
            common.add(vertex);
            dominators.put(vertex, common);
        }
        return idom;
    }
}
