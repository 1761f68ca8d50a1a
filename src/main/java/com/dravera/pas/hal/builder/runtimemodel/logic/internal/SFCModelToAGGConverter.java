/*
 * Converts an SFC model into nodes and edges of an AGG graph grammar, one node per step,
 * transition, jump, divergence and convergence, with actions added as extra nodes hanging off
 * their step. Each case method increments a shared counter that records creation order in
 * nodeSequence, and also stores a branch (column) number in nodeNumbers, derived from the
 * element's input. These numbers are renumbered as later sibling branches appear. An element is
 * linked to its neighbours only when they are already in nodesByElement, so an edge is made by
 * whichever end is converted second. Once conversion is done, adjustNodeOrderTopDownLeftRight
 * turns column and sequence into branch orders, and getAuxiliaryVariables builds VAR declaration
 * blocks for the step nodes.
 */
package com.dravera.pas.hal.builder.runtimemodel.logic.internal;

import agg.xt_basis.GraGra;
import agg.xt_basis.Node;

import com.dravera.pas.hal.builder.runtimemodel.logic.HalPouSourceUtils;
import com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.ActionContainer;
import com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.Convergent;
import com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.Divergent;
import com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.IWithMultipleConnections;
import com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.Jump;
import com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.Qualifier;
import com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.Step;
import com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.Transition;
import com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.WithConnections;
import com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.util.SfcSwitch;
import com.dravera.pas.platform.core.utils.ExceptionLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;
import java.util.regex.Pattern;

import org.eclipse.emf.ecore.EObject;

/**
 * Creates AGG nodes from an input SFC model. Input and output connections are
 * created automatically by finding the right sibling nodes.
 */
public class SFCModelToAGGConverter extends SfcSwitch<EObject> {

	/**
	 * All node creation, typing and connecting goes through this helper over the given grammar.
	 */
	private final SFCAggAccessUtility accessUtility;
	private final String openParenRegex = "\\(";
	/**
	 * Any '(' in an action text makes isVariableName treat the action as inline.
	 */
	private final Pattern openParenPattern = Pattern.compile(openParenRegex);
	/**
	 * Insertion-ordered map from model element to its node; the qualifier checks scan it in
	 * reverse, from node back to element.
	 */
	private final Map<EObject, Node> nodesByElement = new LinkedHashMap<>();
	/**
	 * Column number per node; shiftNumbersFrom may raise entries and connectToOutput or
	 * caseConvergent may lower them later.
	 */
	private final Map<Node, Integer> nodeNumbers = new LinkedHashMap<>();
	/**
	 * Incremented first in every case method, so the first converted element gets sequence 1.
	 */
	private int nodeCounter = 0;
	/**
	 * Creation order per node; adjustNodeOrderTopDownLeftRight adds an offset to these values in
	 * place and then writes them out as branch orders.
	 */
	private Map<Node, Integer> nodeSequence = new LinkedHashMap<>();

	public SFCModelToAGGConverter(final GraGra gra) {
		super();
		accessUtility = new SFCAggAccessUtility(gra);
	}

	@Override
	public EObject caseStep(final Step step) {

		nodeCounter = nodeCounter + 1;

		final String name = step.getAssignment().getName();
		final String stepName = HalPouSourceUtils.PATTERN_COMMENT_AND_PRAGMA
				.matcher(name).replaceAll("").trim().toLowerCase();
		final Node node = step.getInitial() ? accessUtility.createInitStep(
				stepName, nodeCounter) : accessUtility.createStep(stepName,
				nodeCounter);
		nodeSequence.put(node, nodeCounter);

		nodesByElement.put(step, node);

		// Computed before connecting so the edge from the input carries this branch number.
		final int number = computeBranchNumber(step);
		nodeNumbers.put(node, number);

		// input
		connectFromInput(step, node, number);

		// output
		connectToOutput(node, step, number);

		// Only steps receive action nodes.
		addActions(node, step.getActions());

		return step;
	}

	@Override
	public EObject caseTransition(final Transition transition) {

		nodeCounter = nodeCounter + 1;

		final String name = transition.getAssignment().getName();
		final String transName = HalPouSourceUtils.PATTERN_COMMENT_AND_PRAGMA
				.matcher(name).replaceAll("").trim();
		final Node node = accessUtility.createTransition(transName,
				nodeCounter);

		final int number = computeBranchNumber(transition);
		nodeNumbers.put(node, number);

		// input
		connectFromInput(transition, node, number);

		// add to store
		nodesByElement.put(transition, node);
		nodeSequence.put(node, nodeCounter);

		// output
		connectToOutput(node, transition, number);

		return transition;
	}

	@Override
	public EObject caseJump(final Jump jump) {

		nodeCounter = nodeCounter + 1;

		final String name = jump.getAssignment().getName();
		final String jumpName = HalPouSourceUtils.PATTERN_COMMENT_AND_PRAGMA
				.matcher(name).replaceAll("").trim().toLowerCase();
		final Node node = accessUtility.createJump(jumpName, nodeCounter);

		final int number = computeBranchNumber(jump);
		nodeNumbers.put(node, number);

		// input
		connectFromInput(jump, node, number);

		nodesByElement.put(jump, node);
		nodeSequence.put(node, nodeCounter);

		// output
		connectToOutput(node, jump, number);

		return jump;
	}

	@Override
	public EObject caseDivergent(final Divergent divergent) {

		nodeCounter = nodeCounter + 1;

		Node node = null;
		// Only ALTERNATIVE and PARALLEL are handled; any other branch type is logged and rethrown
		// after just the counter was changed.
		switch (divergent.getBranchType()) {
		case ALTERNATIVE:
			node = accessUtility.createAlternativeDivergence(nodeCounter);
			break;
		case PARALLEL:
			node = accessUtility.createParallelDivergence(nodeCounter);
			break;
		default:
			final RuntimeException exception = new RuntimeException(
					String.format("AGG do not support branching: %s",
							divergent.getBranchType().getName()));

			ExceptionLogger.logException(exception);
			throw exception;

		}

		nodesByElement.put(divergent, node);
		// Only the incoming edge is made here; each output element connects itself to the
		// divergence through connectFromInput when it is converted.
		final Node fromNode = nodesByElement.get(divergent.getInput());
		final int number = computeBranchNumber(divergent);
		nodeNumbers.put(node, number);
		nodeSequence.put(node, nodeCounter);
		accessUtility.connect(fromNode, node, number);

		return divergent;
	}

	@Override
	public EObject caseConvergent(final Convergent convergent) {

		nodeCounter = nodeCounter + 1;

		Node node = null;
		switch (convergent.getBranchType()) {
		case ALTERNATIVE:
			node = accessUtility.createAlternativeConvergence(nodeCounter);
			break;
		case PARALLEL:
			node = accessUtility.createParallelConvergence(nodeCounter);
			break;
		default:

			final RuntimeException exception = new RuntimeException(
					String.format("AGG do not support convergence: %s",
							convergent.getBranchType().getLiteral()));

			ExceptionLogger.logException(exception);
			throw exception;
		}

		// The first already-converted input seeds the minimum; if no input is converted yet,
		// unboxing the null number throws NullPointerException.
		Node fromNodeFirst = null;
		for (final IWithMultipleConnections withMultipleConnections : convergent
				.getInputs()) {
			fromNodeFirst = nodesByElement.get(withMultipleConnections);
			if (fromNodeFirst != null) {
				break;
			}
		}

		int smallestNumber = nodeNumbers.get(fromNodeFirst);

		nodesByElement.put(convergent, node);
		nodeSequence.put(node, nodeCounter);

		// Each converted input connects with its own number, and the convergence keeps the
		// smallest, e.g. inputs on columns 2 and 4 give 2; inputs not yet converted connect later
		// through connectToOutput.
		for (final IWithMultipleConnections withMultipleConnections : convergent
				.getInputs()) {

			final Node fromNode = nodesByElement.get(withMultipleConnections);
			if (fromNode != null) {
				final int number = nodeNumbers.get(fromNode);
				accessUtility.connect(fromNode, node, number);
				if (number < smallestNumber) {
					smallestNumber = number;
				}
			}
		}

		nodeNumbers.put(node, smallestNumber);

		// connect output to
		final IWithMultipleConnections toNode = convergent.getOutput();
		// A following element that is already converted is linked and pulled down to the
		// convergence's column.
		if (nodesByElement.containsKey(toNode)) {
			accessUtility.connect(node, nodesByElement.get(toNode));
			final Node agg_toNode = nodesByElement.get(toNode);
			if (smallestNumber < nodeNumbers.get(agg_toNode)) {
				nodeNumbers.put(agg_toNode, smallestNumber);
			}
		}

		return convergent;
	}

	/**
	 * Starts from the first input's number and, for a divergence input, adds this element's index
	 * among its outputs: a divergence on column 1 with this as output index 2 gives 3. With no
	 * input the result is 0.
	 */
	private int computeBranchNumber(final IWithMultipleConnections ele) {

		final IWithMultipleConnections inputElement = ele.getInputs().get(0);
		final Node input = nodesByElement.get(inputElement);

		int number = 0;
		if (inputElement != null) {
			number = nodeNumbers.get(input);
			if (inputElement instanceof Divergent) {
				number = number + inputElement.getOutputs().indexOf(ele);
			}
		}

		// For a non-first branch, when any node already sits at or above that column, all of those
		// are moved up one so the new branch slots in, e.g. existing {1,2,3} becomes {1,3,4} for
		// new column 2.
		if (inputElement != null && inputElement.getOutputs().indexOf(ele) > 0
				&& hasNumberAtOrAbove(number, nodeNumbers)) {
			// is not only first follower
			// branch number have to be increase bigger numbers
			shiftNumbersFrom(number, nodeNumbers);
		}

		// After a convergence the element simply takes over the convergence's column.
		if (inputElement instanceof Convergent) {
			number = nodeNumbers.get(input);
		}

		return number;
	}

	private void connectFromInput(final WithConnections element,
			final Node node, final int branchNumber) {

		final IWithMultipleConnections inputElement = element.getInput();
		// Elements without an input, such as an opening step, get no incoming edge.
		if (inputElement == null) {
			return;
		}

		final Node agg_fromNode = nodesByElement.get(inputElement);
		accessUtility.connect(agg_fromNode, node, branchNumber);
	}

	private void connectToOutput(final Node node,
			final WithConnections element, final int number) {

		final IWithMultipleConnections toNode = element.getOutput();
		// The outgoing edge is made only if the target was converted earlier; it carries no
		// number, and the target's column drops to this one if that is smaller.
		if (nodesByElement.containsKey(toNode)) {
			accessUtility.connect(node, nodesByElement.get(toNode));
			final Node agg_toNode = nodesByElement.get(toNode);
			if (number < nodeNumbers.get(agg_toNode)) {
				nodeNumbers.put(agg_toNode, number);
			}
		}
	}

	/**
	 * Raises every value >= number by one in place through entry.setValue.
	 */
	private void shiftNumbersFrom(final int number,
			final Map<Node, Integer> targetNumbers) {

		for (final Map.Entry<Node, Integer> entry : targetNumbers.entrySet()) {
			if (entry.getValue() >= number) {
				entry.setValue(entry.getValue() + 1);
			}
		}
	}

	/**
	 * False for an empty map; otherwise true as soon as one value is >= number.
	 */
	private boolean hasNumberAtOrAbove(final int number,
			final Map<Node, Integer> nodeNumbers) {

		boolean result = false;

		for (final Entry<Node, Integer> entry : nodeNumbers.entrySet()) {
			if (entry.getValue() >= number) {
				result = true;
				break;
			}
		}

		return result;
	}

	private void addActions(final Node stepNode,
			final Collection<ActionContainer> actions) {

		// Edges from the step are numbered 0, 1, 2 in action order; null or empty actions are
		// skipped and use no number.
		int branchOrderNumber = 0;

		for (final ActionContainer action : actions) {

			final String actionText = action.getAssignment().getName();

			if (actionText == null) {
				continue;
			}

			final String actionCleared = HalPouSourceUtils.PATTERN_COMMENT_AND_PRAGMA
					.matcher(actionText).replaceAll("").trim();

			if (actionCleared.isEmpty()) {
				// ignore empty actions
				continue;
			}

			Node action_node = null;

			// Text without '(' becomes an ActionVariable node, anything else an inline node; both
			// get the qualifier literal.
			if (isVariableName(actionCleared)) {
				action_node = accessUtility.createActionVariable(actionCleared,
						action.getQualifier().getLiteral());
			} else {
				action_node = accessUtility.createActionInline(actionCleared,
						action.getQualifier().getLiteral());
			}

			accessUtility.connect(stepNode, action_node, branchOrderNumber);

			branchOrderNumber = branchOrderNumber + 1;
		}
	}

	/**
	 * "motorOn" counts as a variable name, while "x := f(a)" does not, because it contains '('.
	 */
	private boolean isVariableName(final String actionText) {

		boolean result = true;

		/*
		 * If we have a opening parenthesis, we assume the following: this is an
		 * inline action
		 */
		if (openParenPattern.matcher(actionText).find()) {
			result = false;
		}

		return result;
	}

	/**
	 * Inverts the map into number -> list of nodes, keeping iteration order within each list; the
	 * keys are unordered, so the caller sorts them.
	 */
	private Map<Integer, List<Node>> groupNodesByNumber(
			final Map<Node, Integer> nodeNumbers) {

		final Map<Integer, List<Node>> result = new HashMap<Integer, List<Node>>();

		for (final Entry<Node, Integer> entry : nodeNumbers.entrySet()) {
			List<Node> list = result.get(entry.getValue());

			if (list == null) {
				list = new ArrayList<Node>();
				result.put(entry.getValue(), list);
			}

			list.add(entry.getKey());
		}

		return result;
	}

	public void adjustNodeOrderTopDownLeftRight() {

		// group by column
		final Map<Integer, List<Node>> groupsByColumn = groupNodesByNumber(nodeNumbers);

		// sort
		final Map<Integer, List<Node>> sortedNodesGroupByColumn = new TreeMap<Integer, List<Node>>(
				groupsByColumn);

		// assign branch order
		final Iterator<Entry<Integer, List<Node>>> it = sortedNodesGroupByColumn
				.entrySet().iterator();
		// At least one node must exist, or it.next() throws NoSuchElementException.
		int maxColumnNumber = maxNumber(it.next().getValue(), nodeSequence);

		// Each column's sequence values are offset by the maximum of the previous, already shifted
		// column: column 0 {1,2,5} has max 5, so column 1 {3,4} becomes {8,9} and the next column
		// is offset by 9.
		while (it.hasNext()) {
			final Entry<Integer, List<Node>> nodesGroup = it.next();
			shiftNodes(nodesGroup.getValue(), maxColumnNumber, nodeSequence);
			maxColumnNumber = maxNumber(nodesGroup.getValue(), nodeSequence);
		}

		// Because nodeSequence itself was changed, a second call shifts again, and
		// getAuxiliaryVariables afterwards reports the shifted values.
		applyBranchOrder(nodeSequence);
	}

	public String getAuxiliaryVariables(final SFCAggAccessUtility utl) {

		// Sorting by sequence value makes declarations follow node order.
		final Map<Node, Integer> sortedNodes = sortByValue(nodeSequence);

		final StringBuilder varNextDec_SB = new StringBuilder();
		final StringBuilder varP1ResetDec_SB = new StringBuilder();
		final StringBuilder varP1ExecDec_SB = new StringBuilder();
		final StringBuilder varTONDec_SB = new StringBuilder();

		for (final Entry<Node, Integer> entry : sortedNodes.entrySet()) {
			final Node node = entry.getKey();

			// Only step and initial-step nodes contribute declarations.
			if (node.getType() == utl.getType(SFCNodeType.STEP)
					|| node.getType() == utl.getType(SFCNodeType.INITSTEP)) {

				String varNext = (String) node.getAttribute().getValueAt(
						"varNextValue");
				// Num is the sequence value and Branch the column number.
				varNextDec_SB.append(String.format(
						"\t%s: SFC_Step; (*Num: %s, Branch: %s*)\n", varNext,
						entry.getValue(), nodeNumbers.get(node)));

				final String varTON = (String) node.getAttribute().getValueAt(
						"varTON");
				varTONDec_SB.append(String.format("\t%s: TON;\n", varTON));

				// A P1 action given as a variable name needs both a reset and an exec flag, while
				// an inline P1 action needs only the exec flag.
				if (hasVariableActionWithQualifier(node, Qualifier.P1)) {

					// has action with Qualifier.P1 as variable name
					final String varP1Reset = (String) node.getAttribute()
							.getValueAt("varP1Reset");

					varP1ResetDec_SB.append(String.format(
							"\t%s: BOOL;\n", varP1Reset));

					final String varP1Exec = (String) node.getAttribute()
							.getValueAt("varP1Exec");

					varP1ExecDec_SB.append(String.format(
							"\t%s: BOOL;\n", varP1Exec));

				} else if (hasActionWithQualifier(node, Qualifier.P1)) {
					// has action with Qualifier.P1 as inline value

					final String varP1Exec = (String) node.getAttribute()
							.getValueAt("varP1Exec");

					varP1ExecDec_SB.append(String.format(
							"\t%s: BOOL;\n", varP1Exec));
				}

				// P0 actions follow the same rule and go into the same two builders as P1.
				if (hasVariableActionWithQualifier(node, Qualifier.P0)) {

					// has action with Qualifier.P0 as variable name
					final String varP0Reset = (String) node.getAttribute()
							.getValueAt("varP0Reset");

					varP1ResetDec_SB.append(String.format(
							"\t%s: BOOL;\n", varP0Reset));

					final String varP0Exec = (String) node.getAttribute()
							.getValueAt("varP0Exec");

					varP1ExecDec_SB.append(String.format(
							"\t%s: BOOL;\n", varP0Exec));

				} else if (hasActionWithQualifier(node, Qualifier.P0)) {
					// has action with Qualifier.P0 as inline value

					final String varP0Exec = (String) node.getAttribute()
							.getValueAt("varP0Exec");

					varP1ExecDec_SB.append(String.format(
							"\t%s: BOOL;\n", varP0Exec));
				}

			}
		}

		final StringBuilder sb = new StringBuilder();

		// The step block and the fixed flag block are always emitted.
		sb.append(String.format("VAR\n%s\nEND_VAR\n", varNextDec_SB)).append(
				String.format("VAR\n%s\nEND_VAR\n",
						"\t_c28c8fa2dde7ec6e (*firstTaskCycleOfPOU*) : BOOL := TRUE;"));

		// The reset and exec blocks appear only when something was collected, while the TON block
		// is always written.
		sb.append(varP1ResetDec_SB.length() == 0 ? "" : String.format(
				"VAR\n%s\nEND_VAR\n", varP1ResetDec_SB));

		sb.append(varP1ExecDec_SB.length() == 0 ? "" : String.format(
				"VAR\n%s\nEND_VAR\n", varP1ExecDec_SB));

		sb.append(String.format("VAR\n%s\nEND_VAR\n", varTONDec_SB));

		return sb.toString();
	}

	private boolean hasVariableActionWithQualifier(final Node node,
			final Qualifier qualifier) {

		boolean result = false;

		Step associated_step = null;

		// Linear reverse lookup; the cast assumes the node belongs to a Step, which the caller
		// ensures by checking the node type first.
		for (final Entry<EObject, Node> entry : nodesByElement.entrySet()) {
			if (entry.getValue() == node) {
				associated_step = (Step) entry.getKey();
				break;
			}
		}

		for (final ActionContainer action : associated_step.getActions()) {

			final String actionText = action.getAssignment().getName();

			if (actionText == null) {
				continue;
			}

			final String actionCleared = HalPouSourceUtils.PATTERN_COMMENT_AND_PRAGMA
					.matcher(actionText).replaceAll("").trim();

			// Only non-empty actions that pass isVariableName count.
			if (!actionCleared.isEmpty() && isVariableName(actionCleared)) {

				if (action.getQualifier() == qualifier) {
					result = true;
					break;
				}
			}
		}

		return result;
	}

	/**
	 * Same as hasVariableActionWithQualifier but any non-empty action counts, inline or variable.
	 */
	private boolean hasActionWithQualifier(final Node node,
			final Qualifier qualifier) {
		boolean result = false;

		Step associated_step = null;

		for (final Entry<EObject, Node> entry : nodesByElement.entrySet()) {
			if (entry.getValue() == node) {
				associated_step = (Step) entry.getKey();
				break;
			}
		}

		for (final ActionContainer action : associated_step.getActions()) {

			final String actionText = action.getAssignment().getName();

			if (actionText == null) {
				continue;
			}

			final String actionCleared = HalPouSourceUtils.PATTERN_COMMENT_AND_PRAGMA
					.matcher(actionText).replaceAll("").trim();

			if (!actionCleared.isEmpty()) {

				if (action.getQualifier() == qualifier) {
					result = true;
					break;
				}
			}
		}

		return result;
	}

	/**
	 * Sorts a copy of the entries ascending by value with a stable sort, so ties keep their
	 * original order, then stores them in a LinkedHashMap to keep that order.
	 */
	private <K, V extends Comparable<? super V>> Map<K, V> sortByValue(
			final Map<K, V> map) {

		final List<Map.Entry<K, V>> listCopy = new ArrayList<Map.Entry<K, V>>(
				map.entrySet());

		listCopy.sort(Map.Entry.<K, V> comparingByValue());

		final Map<K, V> result = new LinkedHashMap<K, V>();
		for (final Map.Entry<K, V> entry : listCopy) {
			result.put(entry.getKey(), entry.getValue());
		}

		return result;
	}

	/**
	 * Adds shift to each listed node's current value in place.
	 */
	private void shiftNodes(final List<Node> nodes, final int shift,
			final Map<Node, Integer> nodes_branchOrder) {

		for (final Node node : nodes) {
			nodes_branchOrder.put(node, nodes_branchOrder.get(node) + shift);
		}
	}

	private void applyBranchOrder(final Map<Node, Integer> nodeSequence) {

		for (final Entry<Node, Integer> entry : nodeSequence.entrySet()) {
			accessUtility.setBranchOrder(entry.getKey(), entry.getValue());
		}
	}

	/**
	 * Returns Integer.MIN_VALUE for an empty list.
	 */
	private int maxNumber(final List<Node> nodes,
			final Map<Node, Integer> nodes_branchOrder) {
		Integer maxNumber = Integer.MIN_VALUE;

		for (final Node node : nodes) {
			final Integer branchNumber = nodes_branchOrder.get(node);
			if (branchNumber > maxNumber) {
				maxNumber = new Integer(branchNumber);
			}
		}

		return maxNumber;
	}

}
