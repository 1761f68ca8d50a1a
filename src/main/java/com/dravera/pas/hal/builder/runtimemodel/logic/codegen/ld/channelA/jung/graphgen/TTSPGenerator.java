package com.dravera.pas.hal.builder.runtimemodel.logic.codegen.ld.channelA.jung.graphgen;

import com.dravera.pas.hal.builder.runtimemodel.logic.internal.EscapedErrorException;
import com.dravera.pas.hal.builder.runtimemodel.logic.jung.common.EEdge;
import com.dravera.pas.hal.builder.runtimemodel.logic.jung.common.EVertex;
import com.dravera.pas.hal.builder.runtimemodel.logic.jung.common.JLDGraphUtil;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.InputSocket;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.OutputSocket;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.PLadderObject;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.PrimeInput;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.PrimeOutput;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.util.LldSwitch;

import edu.uci.ics.jung.graph.DirectedGraph;
import edu.uci.ics.jung.graph.DirectedSparseGraph;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.emf.ecore.EObject;

/**
 * Visitor that turns the ladder objects of a rung into a two-terminal series-parallel (TTSP)
 * JUNG graph: one {@link EVertex} per object, one {@link EEdge} per connection. The variables
 * wired to call boxes (prime inputs and outputs) carry data, not power flow, and stay out.
 */
public class TTSPGenerator<T> extends LldSwitch<T> {

    private DirectedGraph<EVertex, EEdge> graph;
    private final Map<EObject, EVertex> vertices = new HashMap<EObject, EVertex>();
    private int edgeCount;
    private int rowCount;

    public TTSPGenerator() {
        super();
        this.graph = new DirectedSparseGraph<EVertex, EEdge>();
    }

    /**
     * Adds the visited object and its connections to the objects after it.
     */
    @Override
    public T defaultCase(EObject object) {
        if (isPowerFlowElement(object)) {
            EVertex from = vertexOf(object);
            for (OutputSocket output : ((PLadderObject) object).getOutputSockets()) {
                for (InputSocket input : output.getInputs()) {
                    if (isPowerFlowElement(input.getParent())) {
                        graph.addEdge(new EEdge(edgeCount++), from, vertexOf(input.getParent()));
                    }
                }
            }
        }
        return null;
    }

    private static boolean isPowerFlowElement(EObject object) {
        return object instanceof PLadderObject && !(object instanceof PrimeInput) && !(object instanceof PrimeOutput);
    }

    private EVertex vertexOf(EObject element) {
        EVertex vertex = vertices.get(element);
        if (vertex == null) {
            vertex = new EVertex(element);
            vertices.put(element, vertex);
            graph.addVertex(vertex);
        }
        return vertex;
    }

    /**
     * @return The graph built so far.
     */
    public DirectedGraph<EVertex, EEdge> getGraph() {
        return graph;
    }

    /**
     * Drops what the power rail does not reach and resolves the connections that are not
     * series-parallel: where a branch leaves the block between a fork and the join of its
     * branches, the contact it leaves from is duplicated, so that every block closes again. A
     * duplicated contact is evaluated once per copy; coils and calls are never duplicated.
     *
     * @param graph The graph to change in place.
     * @throws EscapedErrorException If the connections form a loop.
     */
    public void processComplexConnections(DirectedGraph<EVertex, EEdge> graph) throws EscapedErrorException {
        EVertex powerRail = JLDGraphUtil.findPR(graph);
        if (powerRail == null) {
            return;
        }
        Set<EVertex> powered = JLDGraphUtil.reachable(graph, powerRail, true);
        for (EVertex vertex : new ArrayList<EVertex>(graph.getVertices())) {
            if (!powered.contains(vertex)) {
                graph.removeVertex(vertex);
            }
        }
        while (duplicateLeavingContact(graph, powerRail)) {
            // each round moves a leaving branch one contact nearer to its fork
        }
    }

    private boolean duplicateLeavingContact(DirectedGraph<EVertex, EEdge> graph, EVertex powerRail)
            throws EscapedErrorException {
        List<EVertex> order = JLDGraphUtil.topologicalOrder(graph, powerRail);
        Map<EVertex, EVertex> idom = JLDGraphUtil.immediateDominators(graph, order);
        for (EVertex join : order) {
            if (graph.inDegree(join) < 2) {
                continue;
            }
            Set<EVertex> block = JLDGraphUtil.between(graph, idom.get(join), join);
            for (EVertex vertex : order) {
                List<EEdge> staying = new ArrayList<EEdge>();
                for (EEdge edge : block.contains(vertex) ? JLDGraphUtil.outEdges(graph, vertex) : List.<EEdge>of()) {
                    EVertex dest = graph.getDest(edge);
                    if (dest == join || block.contains(dest)) {
                        staying.add(edge);
                    }
                }
                if (staying.size() < graph.outDegree(vertex) && !JLDGraphUtil.isOutput(vertex.getElement())) {
                    // The copy takes the branches that stay in the block; its connections come
                    // last in their sockets, so the repeated contact is the lowest branch.
                    EVertex copy = new EVertex(vertex.getElement());
                    for (EVertex pred : order.subList(0, order.indexOf(vertex))) {
                        if (graph.isPredecessor(vertex, pred)) {
                            graph.addEdge(new EEdge(edgeCount++), pred, copy);
                        }
                    }
                    for (EEdge edge : staying) {
                        EVertex dest = graph.getDest(edge);
                        graph.removeEdge(edge);
                        graph.addEdge(new EEdge(edgeCount++), copy, dest);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Gives the vertices of the graph their Y coordinates (the rows of the rung): a branch goes
     * on in the row it comes from, every further branch of a fork opens a new row below.
     */
    public void generateYCoordinates() {
        EVertex powerRail = JLDGraphUtil.findPR(graph);
        rowCount = 0;
        if (powerRail != null) {
            placeInRow(powerRail, 0, new HashSet<EVertex>());
        }
    }

    private void placeInRow(EVertex vertex, int row, Set<EVertex> placed) {
        if (placed.add(vertex)) {
            vertex.setY(row);
            int branchRow = row;
            for (EEdge edge : JLDGraphUtil.outEdges(graph, vertex)) {
                placeInRow(graph.getDest(edge), branchRow, placed);
                branchRow = ++rowCount;
            }
        }
    }
}
