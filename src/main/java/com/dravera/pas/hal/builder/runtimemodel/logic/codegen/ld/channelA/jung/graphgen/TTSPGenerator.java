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
     * Resolves the connections that are not series-parallel by themselves: where several
     * objects are each wired to the same several objects (a junction of wires), the connections
     * are replaced by a junction vertex that passes their OR on, so the OR is built once.
     *
     * @param graph The graph to change in place.
     * @throws EscapedErrorException If the connections form a loop.
     */
    public void processComplexConnections(DirectedGraph<EVertex, EEdge> graph) throws EscapedErrorException {
        EVertex powerRail = JLDGraphUtil.findPR(graph);
        if (powerRail == null) {
            return;
        }
        List<EVertex> order = JLDGraphUtil.topologicalOrder(graph, powerRail);
        for (EVertex vertex : order) {
            Set<EVertex> sources = new HashSet<EVertex>(graph.getPredecessors(vertex));
            List<EVertex> targets = new ArrayList<EVertex>();
            for (EVertex target : order) {
                if (sources.size() > 1 && sources.equals(new HashSet<EVertex>(graph.getPredecessors(target)))) {
                    targets.add(target);
                }
            }
            if (targets.size() > 1) {
                EVertex junction = new EVertex(null);
                for (EVertex source : order) {
                    if (sources.contains(source)) {
                        // the junction takes the place of the source's upper connection to a target
                        int index = Integer.MAX_VALUE;
                        for (EVertex target : targets) {
                            EEdge edge = graph.findEdge(source, target);
                            index = Math.min(index, edge.getIndex());
                            graph.removeEdge(edge);
                        }
                        graph.addEdge(new EEdge(index), source, junction);
                    }
                }
                for (EVertex target : targets) {
                    graph.addEdge(new EEdge(edgeCount++), junction, target);
                }
            }
        }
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
