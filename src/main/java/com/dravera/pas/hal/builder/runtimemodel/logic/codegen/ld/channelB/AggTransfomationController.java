package com.dravera.pas.hal.builder.runtimemodel.logic.codegen.ld.channelB;

import agg.extensions.AggBDTORExecOrderVisitor;
import agg.extensions.AggGraGraInstanceHolder;
import agg.extensions.AggGraGraInstanceHolder.AggNodeTypes;
import agg.xt_basis.Arc;
import agg.xt_basis.GraGra;
import agg.xt_basis.GraTra;
import agg.xt_basis.Graph;
import agg.xt_basis.LayeredGraTraImpl;
import agg.xt_basis.Node;

import com.dravera.pas.hal.builder.runtimemodel.logic.codegen.ld.channelA.util.TempArrayAccessGenerator;
import com.dravera.pas.hal.builder.runtimemodel.logic.internal.Activator;
import com.dravera.pas.hal.builder.runtimemodel.logic.internal.EscapedErrorException;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.PLadderObject;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.Rung;
import com.dravera.pas.iec1131.gui.editor.ld.model.utils.BreadthFirstIterator;
import com.dravera.pas.platform.core.utils.ExceptionLogger;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.common.util.URI;

/**
 * Orchestrates the LLD-to-graph transformation pipeline for Channel B. It coordinates
 * {@link AddToAGGGraphVisitor} (LLD model to GraGra conversion), AGG in-place graph
 * transformation, and {@link AggBDTORExecOrderVisitor} (execution position propagation up
 * the decomposition tree).
 */

public class AggTransfomationController {

	/**
	 * One visitor serves every rung. Its position map is replaced on each modelToGraGra call.
	 */
	private AddToAGGGraphVisitor<PLadderObject> graphVisitor = new AddToAGGGraphVisitor<PLadderObject>();

	private TempArrayAccessGenerator tempArrayAccessGenerator;

	// The Channel B rule file is loaded once into the shared GraGra instance
	static {
		// This runs once when the class loads. If the path lookup throws, class initialization
		// fails and the class cannot be used after that.
		AggGraGraInstanceHolder.INSTANCE.loadGgx(getRulesFilePath());
	}

	/**
	 * Creates the transformation controller and names the GraGra "LDRungGrammar".
	 *
	 * @param tempArrayAccessGeneratorIns The generator used for temporary array variable names
	 * on virtual coil nodes.
	 */
	public AggTransfomationController (TempArrayAccessGenerator tempArrayAccessGeneratorIns) {
		// The GraGra is a shared singleton, so this name applies to every user of
		// AggGraGraInstanceHolder.
		getGraGra().setName("LDRungGrammar");
		tempArrayAccessGenerator = tempArrayAccessGeneratorIns;
	}

	/**
	 * Clears the host graph in the GraGra instance and sets its name.
	 *
	 * @param name The name to assign to the cleared graph.
	 */
	public void createGraGraGraph (String name) {
		// Clearing first keeps nodes from the previous rung out of this rung's host graph.
		getGraGra().getGraph().clear();
		getGraGra().getGraph().setName(name);
	}

	/**
	 * Converts the LLD rung into a GraGra host graph by iterating over all ladder objects
	 * in breadth-first order and delegating to {@link AddToAGGGraphVisitor}, then
	 * post-processes all arc connections.
	 *
	 * @param rung       The rung to convert.
	 * @param yCoordsMap Layout y-coordinates for each object.
	 */
	public void modelToGraGra (Rung rung, HashMap <PLadderObject, Short> yCoordsMap) {
		graphVisitor.setPositionMap(yCoordsMap);
		(new BreadthFirstIterator (rung)).visitOnce(graphVisitor) ;
		graphVisitor.postProcessArcs();
		rung = null ;
	}

	/**
	 * Transforms the host graph using layers 0 and 1 of the AGG rule set,
	 * producing virtual nodes.
	 */
	public void toVirtualNodeTransformation() {
		// Only layers 0 and 1 may fire here. Layers 2 to 4 stay off so the tree rules do not run
		// before VCoil nodes have their temporary IDs.
		getGraGra().enableRuleLayer(0, true);
		getGraGra().enableRuleLayer(1, true);
		getGraGra().enableRuleLayer(2, false);
		getGraGra().enableRuleLayer(3, false);
		getGraGra().enableRuleLayer(4, false);
		transformGraph() ;
	}

	/**
	 * Creates temporary array access variables for virtual coil (VCoil) nodes and
	 * propagates them to their virtual contact target nodes.
	 * <p>Short for "Create Temps ID for VNodes".</p>
	 * VCoils are sorted by their maximum source node ID before the temporaries are assigned.
	 *
	 * @throws EscapedErrorException If a VCoil has an outgoing arc pointing to a node that is
	 * not a VContact, which violates the expected graph structure.
	 */
	@SuppressWarnings("unchecked")
	public void createTempsIDForVNodes () throws EscapedErrorException {
		List <Node> vCoilsNodes = (List <Node>) getGraGra().getGraph().getNodes
				(AggGraGraInstanceHolder.INSTANCE.getNodeofType(AggNodeTypes.VCoil)) ;
		// With no VCoils the generator is never called, so the rung uses no temporaries.
		if (vCoilsNodes == null ||vCoilsNodes.isEmpty())
			return ;
		// Sorting makes the order in which temporaries are assigned depend on source node IDs
		// rather than on the graph's node order.
		vCoilsNodes.sort(new VCoilsSorter(this));
		for (Node node : vCoilsNodes) {
			// Each VCoil gets one temporary. All of its VContact targets get the same ID, so they
			// refer to the value the coil stores.
			String nextID = tempArrayAccessGenerator.generateTempArrayAccess() ;
			node.setId(nextID);
			Iterator<Arc> outArcsIt = node.getOutgoingArcs();
			while (outArcsIt.hasNext()) {
				Arc arc = outArcsIt.next() ;
				Node targetNode = (Node) arc.getTarget();
				// Any non-VContact target aborts the run. IDs already assigned to earlier VCoils
				// and their targets stay changed.
				if (!targetNode.getType().compareTo(AggGraGraInstanceHolder.INSTANCE.getNodeofType(AggNodeTypes.VContact)))
					throw new EscapedErrorException("LD Channel B  : Node other than vContact found");
				else
					targetNode.setId(nextID);
			}
		}
	}

	/**
	 * Transforms the host graph using layers 2, 3 and 4 of the AGG rule set,
	 * producing the binary decomposition tree from the virtual node graph.
	 */
	public void transformToBinaryDecompositionTree() throws EscapedErrorException {
		// This is the reverse of toVirtualNodeTransformation. Only the tree-building layers 2 to 4
		// are enabled.
		getGraGra().enableRuleLayer(0, false);
		getGraGra().enableRuleLayer(1, false);
		getGraGra().enableRuleLayer(2, true);
		getGraGra().enableRuleLayer(3, true);
		getGraGra().enableRuleLayer(4, true);
		transformGraph() ;
	}

	/**
	 * Propagates execution positions up the decomposition tree.
	 *
	 * @param graph The host graph whose tree root will be walked.
	 */
	public void propogateExecPositionUpTree (Graph graph) {
		AggBDTORExecOrderVisitor orExecOrderVisitor = new AggBDTORExecOrderVisitor() ;
		graph.getTreeRootNode().apply(orExecOrderVisitor);
	}

	/**
	 * Runs the AGG layered graph transformation using the configured GraGra instance,
	 * if the GraGra is ready to transform.
	 */
	public void transformGraph() {
		GraTra graTra =  new LayeredGraTraImpl();
		graTra.setGraGra(getGraGra());
		// The transformation runs only when this check returns null. Any other result skips it
		// without an error.
		if (getGraGra().isReadyToTransform() == null) {
			graTra.transform () ;
			graTra.dispose();
		}
	}

	/**
	 * Returns the shared AGG GraGra singleton instance.
	 *
	 * @return The current {@link agg.xt_basis.GraGra}.
	 */
	public GraGra getGraGra() {
		return AggGraGraInstanceHolder.INSTANCE.getGraGra();
	}

	/**
	 * Resolves the absolute file system path of {@code agg/ldChannelBRules.ggx} within
	 * the Eclipse bundle.
	 *
	 * @return The absolute path to the Channel B rule file.
	 */
	private static String getRulesFilePath () {
		Path path = new Path("agg/ldChannelBRules.ggx");
		URL fileURL = null;
		try {
			// FileLocator.toFileURL gives a file URL, so a plain file path can be built from it
			// even when the bundle is packed.
			fileURL = FileLocator.toFileURL(FileLocator.find(Activator.getDefault().getBundle(), path, null));
			URI uri = URI.createFileURI(fileURL.getPath());
			File file = new File(uri.toFileString());
			return file.getAbsolutePath();
		} catch (IOException e) {
			ExceptionLogger.logException(e);
			// The IOException is wrapped unchecked because the caller is the static initializer.
			throw new RuntimeException(e);
		}
	}
}
