/*
 * Builds an SFC graph inside an AGG GraGra: each create method adds a node of the matching
 * SFCNodeType to the grammar's host graph and sets its content and branch-order attributes, and
 * connect joins nodes with CONN arcs that carry an order. Types are looked up by name in the
 * grammar and cached per instance, so the GraGra passed in must already define types named like
 * each SFCNodeType used. Steps, initial steps and jumps also receive six derived helper variable
 * names built from their own name. Text content is flattened to one line before it is stored.
 */
package com.dravera.pas.hal.builder.runtimemodel.logic.internal;

import agg.xt_basis.Arc;
import agg.xt_basis.GraGra;
import agg.xt_basis.Node;
import agg.xt_basis.Type;
import agg.xt_basis.TypeException;

import com.dravera.pas.hal.internal.semantics.errorsetting.sfc.SFCDoNotForget;
import com.dravera.pas.hal.internal.semantics.errorsetting.sfc.SFCDoNotForget.SFCMilestone;
import com.dravera.pas.platform.core.utils.ExceptionLogger;
import com.dravera.pas.platform.core.utils.MD5Calculator;

import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

/**
 * A class to simplify the access to the AGG GraGra
 *
 */
public class SFCAggAccessUtility {

	/**
	 * Attribute names written on nodes and arcs; values are set by these names, so they must match
	 * the attribute members declared on the grammar's types.
	 */
	private static final String qualifierAttribute = "qualifier";
	private static final String contentAttribute = "content";
	private static final String orderAttribute = "order";
	private static final String branchOrderAttribute = "branchOrder";
	/**
	 * Attribute names for the derived helper variables, public so other code can read the same
	 * attributes back from a node; setVariableNames fills each one.
	 */
	public static final String tonVariable = "varTON";
	public static final String nextValueVariable = "varNextValue";
	public static final String p1ExecutorVariable = "varP1Exec";
	public static final String p0ResetterVariable = "varP0Reset";
	public static final String p1ResetterVariable = "varP1Reset";
	public static final String p0ExecutorVariable = "varP0Exec";
	private static final String emptyString = "";
	private static final String space = " ";
	/**
	 * Matches a run of one or more CR or LF characters, so a CR LF pair between two words becomes
	 * a single space rather than two.
	 */
	private static final String newlinePattern = "[\\r\\n]+";
	private final GraGra graGra;
	/**
	 * Per-instance cache of types resolved from graGra; only successful lookups are stored, so a
	 * type that is not found is searched again on every call.
	 */
	private final Map<SFCNodeType, Type> typeCache = new HashMap<SFCNodeType, Type>();

	public SFCAggAccessUtility(final GraGra graGra) {
		super();
		this.graGra = graGra;
	}

	/**
	 * Returns the AGG Type coding for the specified SFCNodeType. Types are
	 * searched in the Gragra object. If no such type is found, null is returned.
	 *
	 * @param sfcNodeType the node type to look up
	 * @return the matching AGG type or null
	 */

	public Type getType(final SFCNodeType sfcNodeType) {
		Type result = typeCache.get(sfcNodeType);
		if (result == null) {
			final Enumeration typesEnum = graGra.getTypes();

			// Linear scan by name; the first type whose name equals the SFCNodeType name is cached
			// and returned, otherwise the result stays null.
			while (typesEnum.hasMoreElements()) {
				final Type currentType = (Type) typesEnum.nextElement();
				if (currentType.getName().equals(sfcNodeType.getName())) {
					typeCache.put(sfcNodeType, currentType);
					result = currentType;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * create and adds a new node to the aggGraph instance.
	 *
	 * @param nodeType
	 *            the node Type
	 * @return the new node
	 */
	@SFCDoNotForget(comment = "Remove replacing of new lines with space", milestone = SFCDoNotForget.SFCMilestone.UNDEFINED)
	private Node createNode(final SFCNodeType nodeType, final String contentTag, final String content) {
		Node result = null;
		try {
			// A TypeException is logged and rethrown unchecked, so unlike the divergence and
			// convergence factories this path never returns null.
			result = graGra.getGraph().createNode(getType(nodeType));
		} catch (final TypeException e) {
			ExceptionLogger.logException(e);
			throw new RuntimeException(e);
		}
		// Content is written after creation and must not be null, because setContent calls
		// replaceAll on it.
		setContent(result, contentTag, content);
		return result;
	}

	@SFCDoNotForget(comment = "Remove replacing of new lines with space", milestone = SFCDoNotForget.SFCMilestone.UNDEFINED)
	private void setContent(final Node nd, final String contentTag, final String content) {
		nd.getAttribute().setValueAt(content.replaceAll(newlinePattern, space), contentTag);
	}

	@SFCDoNotForget(comment = "Remove replacing of new lines with space", milestone = SFCDoNotForget.SFCMilestone.UNDEFINED)
	public void setAttribute(final Node nd, final String attribute, final int value) {
		nd.getAttribute().setValueAt(value, attribute);
	}

	@SFCDoNotForget(comment = "Remove replacing of new lines with space", milestone = SFCDoNotForget.SFCMilestone.UNDEFINED)
		private void setArcAttribute(final Arc arc, final String attribute, final int value) {
			arc.getAttribute().setValueAt(value, attribute);
		}


	public Node createInitStep(final String name, final int branchOrder) {
		// A null name becomes the empty string so the content and the derived variable names can
		// be built without failing.
		final String content = name == null ? emptyString : name;
		final Node result = createNode(SFCNodeType.INITSTEP, contentAttribute, content);
		setAttribute(result, branchOrderAttribute, branchOrder);
		// Initial steps, steps and jumps get the six helper variable attributes; transitions and
		// actions do not.
		setVariableNames(content,result);
		return result;
	}

	/**
	 * Each helper name is the node name plus a fixed suffix passed through buildVariableName, and
	 * is stored through setContent, so it is flattened like any other content.
	 */
	private void     setVariableNames(final String name, final Node theStep) {
		setContent(theStep, nextValueVariable, buildVariableName(name, "_nextValue"));
		setContent(theStep, tonVariable, buildVariableName(name, "_TON"));
		setContent(theStep, p1ExecutorVariable, buildVariableName(name, "_P1_Executor"));
		setContent(theStep, p0ExecutorVariable, buildVariableName(name, "_P0_Executor"));
		setContent(theStep, p1ResetterVariable, buildVariableName(name, "_P1_Resetter"));
		setContent(theStep, p0ResetterVariable, buildVariableName(name, "_P0_Resetter"));		
	}

	/**
	 * Builds a variable name in the format _MD5 (*fullname*)
	 *
	 * @param name
	 * @return
	 */
	private String buildVariableName(final String name, final String suffix) {
		// For name S1 and suffix _TON the full name is S1_TON, and the result is an underscore,
		// the MD5Calculator hex string of S1_TON, a space and (*S1_TON*), keeping the readable
		// name in an IEC comment after the hashed identifier.
		final String fullName = name + suffix;
		String md5 = "";
		try {
			md5 = String.format("_%s (*%s*)", MD5Calculator.toMD5HexStr(fullName), fullName);
		} catch (final UnsupportedEncodingException e) {
			// An unsupported encoding is rethrown unchecked instead of returning the empty string
			// set above.
			throw new RuntimeException(e);
		}
		return md5;
	}

	public Node createStep(final String name, final int branchOrder) {
		final String content = name == null ? emptyString : name;
		final Node result = createNode(SFCNodeType.STEP, contentAttribute, content);
		setAttribute(result, branchOrderAttribute, branchOrder);
		setVariableNames(content, result);
		return result;
	}

	/**
	 * Action content and qualifier are passed straight to setContent, so neither may be null.
	 */
	public Node createActionVariable(final String content, final String qualifier) {
		final Node result = createNode(SFCNodeType.ACTIONVARIABLE, contentAttribute, content);
		setContent(result, qualifierAttribute, qualifier);
		return result;
	}

	public Node createActionInline(final String content, final String qualifier) {
		final Node result = createNode(SFCNodeType.ACTIONINLINE, contentAttribute, content);
		setContent(result, qualifierAttribute, qualifier);
		return result;
	}

	public Node createTransition(final String name, final int branchOrder) {
		final String content = name == null ? emptyString : name;
		final Node result = createNode(SFCNodeType.TRANSITION, contentAttribute, content);
		setAttribute(result, branchOrderAttribute, branchOrder);
		return result;
	}

	public Node createJump(final String name, final int branchOrder) {
		final String content = name == null ? emptyString : name;
		final Node result = createNode(SFCNodeType.JUMP, contentAttribute, content);
		setAttribute(result, branchOrderAttribute, branchOrder);
		setVariableNames(content, result);
		return result;

	}


	public boolean connect(final Node source,final Node target) {
		// Arcs created without an explicit order get order 0.
		return connect(source,target,0);
	}

	public boolean connect(final Node source,final Node target, final int order) {
		Arc connection = null;
		
		try {
			// Returns true only when the CONN arc was created; a TypeException is logged and
			// yields false.
			connection = graGra.getGraph().createArc(getType(SFCNodeType.CONN),source,target);
			setArcAttribute(connection, orderAttribute, order);
		} catch (final TypeException e) {
			ExceptionLogger.logException(e);			
		}
		return connection != null;
	}

	/**
	 * The four divergence and convergence factories create nodes without content; on a
	 * TypeException they log it and return null, so callers must check the result.
	 */
	public Node createParallelDivergence(final int branchOrder) {
		Node result = null;
		try {
			result = graGra.getGraph().createNode(getType(SFCNodeType.PARALLELDIVERGENCE));	
			setAttribute(result, branchOrderAttribute, branchOrder);
		} catch (final TypeException e) {
			ExceptionLogger.logException(e);		
		}


		return result;
	}

	public Node createAlternativeDivergence(final int branchOrder) {
		Node result = null;
		try {
			result = graGra.getGraph().createNode(getType(SFCNodeType.ALTERNATIVEDIVERGENCE));	
			setAttribute(result, branchOrderAttribute, branchOrder);
		} catch (final TypeException e) {
			ExceptionLogger.logException(e);		
		}
		return result;
	}

	public Node createParallelConvergence(final int branchOrder) {
		Node result = null;
		try {
			result = graGra.getGraph().createNode(getType(SFCNodeType.PARALLELCONVERGENCE));	
			setAttribute(result, branchOrderAttribute, branchOrder);
		} catch (final TypeException e) {
			ExceptionLogger.logException(e);		
		}
		return result;
	}

	public Node createAlternativeConvergence(final int branchOrder) {
		Node result = null;
		try {
			result = graGra.getGraph().createNode(getType(SFCNodeType.ALTERNATIVECONVERGENCE));	
			setAttribute(result, branchOrderAttribute, branchOrder);
		} catch (final TypeException e) {
			ExceptionLogger.logException(e);		
		}

		return result;
	}

	/**
	 * Overwrites the branchOrder attribute of an existing node, which works for any node whose
	 * type declares that attribute.
	 */
	public void setBranchOrder(final Node node, final int branchOrder) {
		setAttribute(node, branchOrderAttribute, branchOrder);

	}
}
