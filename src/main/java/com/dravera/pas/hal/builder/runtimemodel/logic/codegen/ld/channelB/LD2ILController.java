package com.dravera.pas.hal.builder.runtimemodel.logic.codegen.ld.channelB;

import agg.extensions.AggGraGraInstanceHolder;

import com.dravera.pas.hal.AstController;
import com.dravera.pas.hal.astvisitors.NamedPouGetter;
import com.dravera.pas.hal.builder.runtimemodel.logic.codegen.ld.ILCodeConsts;
import com.dravera.pas.hal.builder.runtimemodel.logic.codegen.ld.channelA.util.TempArrayAccessGenerator;
import com.dravera.pas.hal.builder.runtimemodel.logic.codegen.ld.channelA.util.TempVarnameGenerator;
import com.dravera.pas.hal.builder.runtimemodel.logic.internal.EscapedErrorException;
import com.dravera.pas.hal.iec1131parsers.node.AFunctionElem;
import com.dravera.pas.hal.iec1131parsers.node.PElem;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.LadderDiagram;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.Rung;

import java.util.Iterator;

/**
 * Entry point for Channel B IL generation. Iterates over all rungs in the LadderDiagram,
 * drives the per-rung LLD-to-AGG-GraGra transformation via {@link AggTransfomationController},
 * maps the resulting decomposition tree to IL strings via {@link AggBTreeToCodeMapper}, and
 * assembles the complete POU body string.
 */

public class LD2ILController {

	private AstController astController;
	private LadderDiagram diagram;
	private PElem pou;
	private AggTransfomationController transformationController;
	private AggBTreeToCodeMapper codeMapper;
	private TempArrayAccessGenerator tempArrayAccess;

	/**
	 * Creates the controller and wires together the temp-variable generators,
	 * code mapper and transformation controller.
	 *
	 * @param astControllerIns Provides access to the IEC 61131-3 AST.
	 * @param ladderDiagramIns The LLD model to translate.
	 * @param namedPou         The name of the POU to look up in the AST.
	 */
	public LD2ILController(AstController astControllerIns, LadderDiagram ladderDiagramIns, String namedPou) {
		astController = astControllerIns;
		diagram = ladderDiagramIns;
		NamedPouGetter pouGetter = new NamedPouGetter(namedPou);
		// The POU must be resolved first, because the temp generator and the code mapper are both
		// built with it.
		astController.getAstRoot().apply(pouGetter);
		pou = pouGetter.getNamedPouAsElem();
		TempVarnameGenerator tempVarGen = new TempVarnameGenerator(astController, pou);
		// One TempArrayAccessGenerator is shared by the mapper and the transformation controller.
		// The IDs set in createTempsIDForVNodes therefore come from the same sequence the mapper
		// uses, and the upper bound covers all rungs.
		tempArrayAccess = new TempArrayAccessGenerator(tempVarGen);
		codeMapper = new AggBTreeToCodeMapper(tempArrayAccess, pou);
		transformationController = new AggTransfomationController(tempArrayAccess);
	}

	/**
	 * Main generation entry point. For each non-comment rung: initializes a fresh GraGra
	 * graph, performs the LLD-to-graph conversion, runs transformation phase 1 (contacts to
	 * virtual nodes) and phase 2 (virtual nodes to tree-form), assigns exec positions up the
	 * tree, then maps the tree to IL code. The POU end is appended.
	 *
	 * @return The complete IL program body.
	 * @throws EscapedErrorException On structural AGG transformation errors.
	 */
	public StringBuilder generateILFromModel () throws EscapedErrorException { 
		StringBuilder ilCode = new StringBuilder () ;
		YCoordinateGetter yCoordinateGetter = new YCoordinateGetter() ;
		StringBuilder generatedILCode = new StringBuilder() ;
		for (Iterator iterator = diagram.getRungsExcludingComments().iterator(); iterator.hasNext();) {
			Rung rung = (Rung) iterator.next();
			// A missing or empty label names the graph from the rung number, for example rung 3
			// gives "Rung3".
			if (rung.getLabel() == null || rung.getLabel().getName() == null || rung.getLabel().getName().length() <= 0)
				transformationController.createGraGraGraph("Rung"+ rung.getNumber()) ;
			else
				transformationController.createGraGraGraph(ILCodeConsts.updateWithSuffix(rung.getLabel().getName())) ; 
			// Y coordinates are collected afresh for each rung.
			yCoordinateGetter.reset();
			transformationController.modelToGraGra (rung, 
					yCoordinateGetter.getYCoordinatesMap(rung)) ;
			// This order is required. Phase 1 creates the VCoils, temps are assigned to them, and
			// only then does phase 2 build the tree that is walked and mapped.
			transformationController.toVirtualNodeTransformation () ;
			transformationController.createTempsIDForVNodes() ;
			transformationController.transformToBinaryDecompositionTree() ;
			transformationController.propogateExecPositionUpTree(transformationController.
					getGraGra().getGraph()) ;
			generatedILCode.append (
					codeMapper.genCodeForRung(transformationController.getGraGra().getGraph(), rung));
		}
		// The shared GraGra is disposed once, after all rungs. An exception inside the loop leaves
		// this line unreached.
		AggGraGraInstanceHolder.INSTANCE.dispose();
		ilCode.append(generatedILCode);
		ilCode.append(codeMapper.genEndPOU(pou));
		return ilCode ;
	}

	/**
	 * @return The upper index of the temporary array used in all rungs.
	 */
	public int getTempArrayUpperBound () {
		// The value is only complete after generateILFromModel, since temporaries are allocated
		// during generation.
		return tempArrayAccess.getUpperIndex() ;
	}

	/**
	 * @param tempsCount Number of temporary array entries needed.
	 * @return The var-section declaration string generated by
	 * {@link AggBTreeToCodeMapper#getVarSectionForTemps}.
	 */
	public StringBuilder getTempVars(int tempsCount) {
		// Function POUs are flagged to the mapper so it can build the temp declaration for them.
		return codeMapper.getVarSectionForTemps(tempsCount, pou instanceof AFunctionElem) ;
	}
}
