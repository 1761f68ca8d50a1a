/*
 * Turns an SFC diagram into Structured Text for channel B by graph transformation. A fresh grammar
 * is loaded from the bundle, its host graph cleared and refilled by a breadth-first visit of the
 * diagram, then the layered rules rewrite it until a RESULT node holds the generated code. The
 * returned pair holds the variable block first and the code second.
 */
package com.dravera.pas.hal.builder.runtimemodel.logic.internal;

import agg.xt_basis.AGGBasicAppl;
import agg.xt_basis.GraGra;
import agg.xt_basis.GraTra;
import agg.xt_basis.LayeredGraTraImpl;
import agg.xt_basis.Node;

import com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.SFCDiagram;
import com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.util.SfcBreadthFirstIterator;
import com.dravera.pas.platform.core.utils.ExceptionLogger;
import com.dravera.pas.platform.logic.util.Pair;

import java.io.File;
import java.io.IOException;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.common.util.URI;

public class SFCCodegenControllerB {

	/**
	 * Resolves the grammar file inside the plugin bundle to an absolute file-system path, since
	 * AGGBasicAppl.load takes a path; an IOException is rethrown unchecked.
	 */
	private String getGrammarPath() {
		Path path = new Path("agg/sfcChannelBRules.ggx");

		URI urlGra = null;
		try {
			urlGra = URI.createFileURI(FileLocator.toFileURL(FileLocator
					.find(Activator.getDefault().getBundle(), path, null))
					.getPath());
			File graFile = new File(urlGra.toFileString());
					return graFile.getAbsolutePath();

		} catch (final IOException e) {
			ExceptionLogger.logException(e);
			throw new RuntimeException(e);
		}

	}


	public Pair<String> convertSFCToSTL(final SFCDiagram model, final String stlVariableComment) {
		final GraGra gragra   = AGGBasicAppl.load(getGrammarPath());
		// Clearing the loaded graph ensures only nodes built from this diagram take part in the
		// transformation.
		gragra.getGraph().clear();
		final SfcBreadthFirstIterator iter = new SfcBreadthFirstIterator(model);
		final SFCModelToAGGConverter graphBuilder = new SFCModelToAGGConverter(gragra);
		iter.visitOnce(graphBuilder);
		graphBuilder.adjustNodeOrderTopDownLeftRight();
		final GraTra graphTrans = new LayeredGraTraImpl();
		graphTrans.setGraGra(gragra);
		// Transformation runs only when isReadyToTransform returns null; otherwise every AGG
		// object is disposed before throwing, so nothing is leaked.
		if (gragra.isReadyToTransform() == null) {
			graphTrans.transform();
			graphTrans.dispose();
		} else {
			graphTrans.dispose();
			gragra.getGraph().dispose();
			gragra.dispose();
			throw new RuntimeException("SFC channel B grammar have errors !");
		}
		final SFCAggAccessUtility utility = new SFCAggAccessUtility(gragra);
		final Node n = (Node) gragra.getGraph().getNodes(utility.getType(SFCNodeType.RESULT)).get(0);
		final String result = (String) n.getAttribute().getValueAt("content");
		final String tempVariables = graphBuilder.getAuxiliaryVariables(utility);
		// For comment C and temporaries T the variable block is C, newline, T, newline.
		final StringBuilder variables = new StringBuilder(stlVariableComment).append(SFCCodegenControllerConstants.newline).append(tempVariables).append(SFCCodegenControllerConstants.newline);
		final Pair<String> resultPair = new Pair<String>(variables.toString(), result);
		gragra.getGraph().dispose();
		gragra.dispose();
		return resultPair;
	}
}
