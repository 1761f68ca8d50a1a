package com.dravera.pas.hal.builder.runtimemodel.logic.codegen.ld.channelB;

import agg.extensions.AggBDTORExecOrderVisitor;
import agg.extensions.AggGraGraInstanceHolder.AggNodeTypes;
import agg.xt_basis.Arc;
import agg.xt_basis.Graph;
import agg.xt_basis.Node;

import com.dravera.pas.hal.builder.runtimemodel.logic.codegen.ld.EndPOUGetter;
import com.dravera.pas.hal.builder.runtimemodel.logic.codegen.ld.ILCodeConsts;
import com.dravera.pas.hal.builder.runtimemodel.logic.codegen.ld.channelA.util.TempArrayAccessGenerator;
import com.dravera.pas.hal.builder.runtimemodel.logic.internal.EscapedErrorException;
import com.dravera.pas.hal.iec1131parsers.node.PElem;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.PLadderObject;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.PowerRail;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.Rung;

import java.util.Iterator;

/**
 * Maps the binary decomposition tree of a rung, as left in the AGG host graph by
 * {@link AggTransfomationController}, to channel B IL code, and writes the POU end and the
 * declaration of the temporary array.
 */
public class AggBTreeToCodeMapper {

	/** Node and arc types and node attributes of ldChannelBRules.ggx. */
	static final String ELEMENT = "Elem", WIRE = "wire", LADDER_OBJECT = "obj";
	private static final String AND = "And", OR = "Or", SEQ = "Seq", LEFT = "left", RIGHT = "right";

	/**
	 * Shared with the transformation controller, so both use the same temporary array.
	 */
	private TempArrayAccessGenerator tempArrayAccess;
	private PElem pou;

	/**
	 * @param tempArrayAccessIns Gives the temporary array and labels.
	 * @param pouIns The POU the code is generated for.
	 */
	public AggBTreeToCodeMapper(TempArrayAccessGenerator tempArrayAccessIns, PElem pouIns) {
		tempArrayAccess = tempArrayAccessIns;
		pou = pouIns;
	}

	/**
	 * The rung's label line, then each statement of the tree (a Seq node runs its left part, then
	 * its right part) as "LD TRUE" and the instructions of its elements.
	 *
	 * @param graph The host graph holding the rung's decomposition tree.
	 * @param rung The rung the tree was built from.
	 * @return The IL code of the rung.
	 * @throws EscapedErrorException If the graph is not one tree (the rules could not reduce the
	 * rung) or an element has no channel B code.
	 */
	public StringBuilder genCodeForRung(Graph graph, Rung rung) throws EscapedErrorException {
		Node root = graph.getTreeRootNode();
		// A tree: the root has no parent, every other node one, through a left or right arc.
		for (Node node : graph.getNodes()) {
			int parents = 0;
			for (Iterator<Arc> arcs = node.getIncomingArcs(); arcs.hasNext();) {
				String type = arcs.next().getType().getName();
				parents += LEFT.equals(type) || RIGHT.equals(type) ? 1 : 2;
			}
			if (parents != (node == root ? 0 : 1)) {
				throw new EscapedErrorException("LD Channel B : rung " + graph.getName()
						+ " cannot be reduced to a decomposition tree");
			}
		}
		StringBuilder ilCode = new StringBuilder(graph.getName()).append(ILCodeConsts.COLON).append(ILCodeConsts.CR);
		genCode(root, ilCode, true, graph.getName());
		return ilCode;
	}

	private void genCode(Node node, StringBuilder ilCode, boolean statement, String rungName) throws EscapedErrorException {
		String type = node.getType().getName();
		Node left = child(node, LEFT), right = child(node, RIGHT);
		if (SEQ.equals(type)) {
			genCode(left, ilCode, true, rungName);
			genCode(right, ilCode, true, rungName);
			return;
		}
		if (statement) {
			line(ilCode, ILCodeConsts.LD, ILCodeConsts.TRUE.toString());
		}
		if (AND.equals(type)) {
			genCode(left, ilCode, false, rungName);
			genCode(right, ilCode, false, rungName);
		} else if (OR.equals(type)) {
			// Both branches start from TRUE inside AND( ... ); the upper branch comes first.
			boolean swap = execPos(right) < execPos(left);
			ilCode.append(ILCodeConsts.AND).append(ILCodeConsts.LPAREN).append(ILCodeConsts.CR);
			line(ilCode, ILCodeConsts.LD, ILCodeConsts.TRUE.toString());
			genCode(swap ? right : left, ilCode, false, rungName);
			ilCode.append(ILCodeConsts.OR).append(ILCodeConsts.LPAREN).append(ILCodeConsts.CR);
			line(ilCode, ILCodeConsts.LD, ILCodeConsts.TRUE.toString());
			genCode(swap ? left : right, ilCode, false, rungName);
			ilCode.append(ILCodeConsts.RPAREN).append(ILCodeConsts.CR).append(ILCodeConsts.RPAREN).append(ILCodeConsts.CR);
		} else if (AggNodeTypes.VCoil.name().equals(type)) {
			line(ilCode, ILCodeConsts.ST, node.getId());
		} else if (AggNodeTypes.VContact.name().equals(type)) {
			line(ilCode, ILCodeConsts.AND, node.getId());
		} else {
			PLadderObject object = (PLadderObject) node.getAttribute().getValueAt(LADDER_OBJECT);
			int length = ilCode.length();
			new AggBTreeCodeGenAndChildSwitch(ilCode).doSwitch(object);
			if (length == ilCode.length() && !(object instanceof PowerRail)) {
				throw new EscapedErrorException("LD Channel B : rung " + rungName + ": " + object.eClass().getName()
						+ " is not supported");
			}
		}
	}

	private static void line(StringBuilder ilCode, ILCodeConsts opcode, String operand) {
		ilCode.append(opcode).append(ILCodeConsts.S).append(operand).append(ILCodeConsts.CR);
	}

	private static Node child(Node node, String arcType) {
		for (Iterator<Arc> arcs = node.getOutgoingArcs(); arcs.hasNext();) {
			Arc arc = arcs.next();
			if (arc.getType().getName().equals(arcType)) {
				return (Node) arc.getTarget();
			}
		}
		return null;
	}

	private static int execPos(Node node) {
		Object pos = node.getAttribute().getValueAt(AggBDTORExecOrderVisitor.EXEC_POS);
		return pos instanceof Integer ? (Integer) pos : Integer.MAX_VALUE;
	}

	/**
	 * @param pouIns The POU to end.
	 * @return END_PROGRAM, END_FUNCTION_BLOCK or END_FUNCTION.
	 */
	public String genEndPOU(PElem pouIns) {
		EndPOUGetter endPOUGetter = new EndPOUGetter();
		pouIns.apply(endPOUGetter);
		return endPOUGetter.getEndPOU();
	}

	/**
	 * Example: upper index 3 gives "VAR_TEMP", "tmp : ARRAY[0..3] OF BOOL;", "END_VAR", each on a
	 * line of its own.
	 *
	 * @param tempsCount The upper index of the temporary array (both bounds are inclusive).
	 * @param isFunction Functions declare the array under VAR, other POU kinds under VAR_TEMP.
	 * @return The declaration section of the temporary array.
	 */
	public StringBuilder getVarSectionForTemps(int tempsCount, boolean isFunction) {
		StringBuilder varSection = new StringBuilder();
		varSection.append(isFunction ? ILCodeConsts.VAR : ILCodeConsts.VAR_TEMP).append(ILCodeConsts.CR);
		varSection.append(tempArrayAccess.getArrayVarName()).append(ILCodeConsts.S).append(ILCodeConsts.COLON)
				.append(ILCodeConsts.S).append(ILCodeConsts.ARRAY).append(ILCodeConsts.LSB)
				.append(ILCodeConsts.LOWERBOUND).append(ILCodeConsts.DOTDOT).append(tempsCount)
				.append(ILCodeConsts.RSB).append(ILCodeConsts.S).append(ILCodeConsts.OF).append(ILCodeConsts.S)
				.append(ILCodeConsts.BOOL).append(ILCodeConsts.SEMICOLON).append(ILCodeConsts.CR);
		varSection.append(ILCodeConsts.END_VAR).append(ILCodeConsts.CR);
		return varSection;
	}
}
