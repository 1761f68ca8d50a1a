package com.dravera.pas.hal.builder.runtimemodel.logic.codegen.ld.channelB;

import agg.xt_basis.Arc;
import agg.xt_basis.Node;

import java.util.Comparator;
import java.util.Iterator;

/**
 * Sorts VCoil nodes by the maximum ID among their source nodes, so that temporary
 * array indices are assigned in that order.
 */
class VCoilsSorter implements Comparator <Node>{
	/**
	 * The controller that created this sorter.
	 */
	final AggTransfomationController controller;

	VCoilsSorter(AggTransfomationController aAggTransfomationController) {
		controller = aAggTransfomationController;
	}

	/**
	 * Compares two VCoil nodes by their maximum-ID source node.
	 *
	 * @param first First VCoil node.
	 * @param second Second VCoil node.
	 * @return A positive value if {@code first}'s maximum source has a higher ID;
	 * a negative value if {@code second}'s does; zero if equal.
	 */
	@Override
	public int compare(Node first, Node second) {
		Node maxIDNode0 = findMaxIdSource(first) ;
		Node maxIDNode1 = findMaxIdSource(second) ;
		// Each VCoil needs at least one incoming arc. Without one, findMaxIdSource returns null
		// and this line throws NullPointerException.
		return maxIDNode0.getId().compareTo(maxIDNode1.getId()) ;
	}

	@SuppressWarnings("unchecked")
	private Node findMaxIdSource (Node node) {
		// This is a single pass that keeps the source whose ID compares highest. It returns null
		// when there are no incoming arcs.
		Iterator<Arc> it = node.getIncomingArcs() ;
		Node source = null ;
		Node candidate = null ;
		while (it.hasNext()) {
			if (source == null)
				source = (Node) it.next().getSource();
			else {
				candidate = (Node) it.next().getSource();
				if (source.getId().compareTo(candidate.getId()) < 0)
					source = candidate ;
			}
		}
		return source ;
	}
}
