package com.dravera.pas.hal.builder.runtimemodel.logic.codegen.ld.channelB;

import com.dravera.pas.iec1131.gui.editor.ld.model.lld.PLadderObject;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.util.LldSwitch;

import java.util.HashMap;

/**
 * Visitor that adds the visited ladder objects of a rung as nodes to the host graph of the shared
 * AGG GraGra, and their connections as arcs.
 */
public class AddToAGGGraphVisitor<T> extends LldSwitch<T> {

	/**
	 * The Y coordinate of each ladder object of the current rung.
	 */
	private HashMap<PLadderObject, Short> positionMap = new HashMap<PLadderObject, Short>();

	/**
	 * @param positionMap The Y coordinates of the ladder objects of the next rung.
	 */
	public void setPositionMap(HashMap<PLadderObject, Short> positionMap) {
		this.positionMap = positionMap;
	}

	/**
	 * Completes the arcs of the host graph once all ladder objects of the rung are nodes.
	 */
	public void postProcessArcs() {
	}
}
