package com.dravera.pas.hal.builder.runtimemodel.logic.codegen.ld.channelB;

import agg.extensions.AggBDTORExecOrderVisitor;
import agg.extensions.AggGraGraInstanceHolder;
import agg.xt_basis.GraGra;
import agg.xt_basis.Node;
import agg.xt_basis.TypeException;

import com.dravera.pas.iec1131.gui.editor.ld.model.lld.InputSocket;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.OutputSocket;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.PLadderObject;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.PowerRail;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.util.LldSwitch;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Visitor that adds the visited ladder objects of a rung as nodes to the host graph of the shared
 * AGG GraGra, and their connections as arcs.
 */
public class AddToAGGGraphVisitor<T> extends LldSwitch<T> {

	/**
	 * The Y coordinate of each ladder object of the current rung.
	 */
	private HashMap<PLadderObject, Short> positionMap = new HashMap<PLadderObject, Short>();
	private final Map<PLadderObject, Node> nodes = new LinkedHashMap<PLadderObject, Node>();

	/**
	 * @param positionMap The Y coordinates of the ladder objects of the next rung.
	 */
	public void setPositionMap(HashMap<PLadderObject, Short> positionMap) {
		this.positionMap = positionMap;
	}

	/**
	 * Adds an element node: its ladder object, its row as execution position, and an ID that
	 * orders the nodes by row, then by visit.
	 */
	@Override
	public T casePLadderObject(PLadderObject object) {
		// A power rail fed by other objects is a right rail: it adds nothing to the logic.
		if (object instanceof PowerRail && object.getInputSockets().stream().anyMatch(s -> !s.getOutputs().isEmpty())) {
			return null;
		}
		GraGra graGra = AggGraGraInstanceHolder.INSTANCE.getGraGra();
		Short row = positionMap.get(object);
		int y = row == null ? 0 : row;
		try {
			Node node = graGra.getGraph().createNode(graGra.getType(AggBTreeToCodeMapper.ELEMENT));
			node.setId(String.format("%05d.%05d", y, nodes.size()));
			node.getAttribute().setValueAt(object, AggBTreeToCodeMapper.LADDER_OBJECT);
			node.getAttribute().setValueAt(y, AggBDTORExecOrderVisitor.EXEC_POS);
			nodes.put(object, node);
		} catch (TypeException e) {
			throw new IllegalStateException(e.getMessage(), e);
		}
		return null;
	}

	/**
	 * Completes the arcs of the host graph once all ladder objects of the rung are nodes: one wire
	 * from each object to each object its outputs feed.
	 */
	public void postProcessArcs() {
		GraGra graGra = AggGraGraInstanceHolder.INSTANCE.getGraGra();
		Set<List<Node>> wires = new HashSet<List<Node>>();
		try {
			for (Map.Entry<PLadderObject, Node> entry : nodes.entrySet()) {
				for (OutputSocket output : entry.getKey().getOutputSockets()) {
					for (InputSocket input : output.getInputs()) {
						Node target = nodes.get(input.getParent());
						if (target != null && wires.add(List.of(entry.getValue(), target))) {
							graGra.getGraph().createArc(graGra.getType(AggBTreeToCodeMapper.WIRE), entry.getValue(), target);
						}
					}
				}
			}
		} catch (TypeException e) {
			throw new IllegalStateException(e.getMessage(), e);
		}
		nodes.clear();
	}
}
