package com.dravera.pas.hal.builder.runtimemodel.logic.codegen.ld.channelB;

import agg.xt_basis.Graph;

import com.dravera.pas.hal.builder.runtimemodel.logic.codegen.ld.EndPOUGetter;
import com.dravera.pas.hal.builder.runtimemodel.logic.codegen.ld.ILCodeConsts;
import com.dravera.pas.hal.builder.runtimemodel.logic.codegen.ld.channelA.util.TempArrayAccessGenerator;
import com.dravera.pas.hal.iec1131parsers.node.PElem;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.Rung;

/**
 * Maps the binary decomposition tree of a rung, as left in the AGG host graph by
 * {@link AggTransfomationController}, to channel B IL code, and writes the POU end and the
 * declaration of the temporary array.
 */
public class AggBTreeToCodeMapper {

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
	 * @param graph The host graph holding the rung's decomposition tree.
	 * @param rung The rung the tree was built from.
	 * @return The IL code of the rung.
	 */
	public StringBuilder genCodeForRung(Graph graph, Rung rung) {
		return new StringBuilder();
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
