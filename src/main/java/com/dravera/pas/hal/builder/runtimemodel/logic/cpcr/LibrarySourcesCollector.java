package com.dravera.pas.hal.builder.runtimemodel.logic.cpcr;

import com.dravera.pas.hal.AstController;
import com.dravera.pas.hal.builder.runtimemodel.logic.NetworkBuilder;
import com.dravera.pas.hal.builder.runtimemodel.logic.internal.GeneratedPOUProvider;
import com.dravera.pas.hal.iec1131parsers.node.PElem;
import com.dravera.pas.hal.internal.semantics.typelibs.LibraryManager;
import com.dravera.pas.hal.pouusetree.IPOUUsageNode;
import com.dravera.pas.hal.pouusetree.visitors.POUUseNodeFinderBasedAstNode;
import com.dravera.pas.platform.deployment2.deploymentModel.Task;
import com.dravera.pas.platform.deployment2.logic.PLCResource;
import com.dravera.pas.platform.interaspect.interfaceModel.IMInterface;
import com.dravera.pas.platform.logic.resources.IPasProject;
import com.dravera.ssp.compiler.constants.EChannelIDs;
import com.dravera.ssp.compiler.constants.EDocumentType;
import com.dravera.ssp.compiler.constants.EProtectionState;
import com.dravera.ssp.compiler.frontend.interfaces.ISourceDocument;
import com.dravera.ssp.compiler.frontend.model.source.TextDocument;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.TreeSet;

/**
 * Collects the sources of the library POUs and types that the programs deployed to a resource
 * use, as sealed IL documents in name order.
 */
public class LibrarySourcesCollector {

	/**
	 * @param project the project
	 * @param astController the project's AST controller
	 * @param resource the resource
	 * @param pouUseTreeRoot the root of the POU use tree
	 * @param pouProvider the provider of generated POUs
	 * @param channel the channel the sources are for
	 * @return the library sources
	 */
	public Collection<ISourceDocument> getLibrarySources(final IPasProject project, final AstController astController,
			final PLCResource resource, final IPOUUsageNode pouUseTreeRoot, final GeneratedPOUProvider pouProvider,
			final EChannelIDs channel) {
		final POUUseTreeLibraryElementCollector collector = new POUUseTreeLibraryElementCollector(astController);
		for (final Task task : resource.getTasks()) {
			for (final IMInterface rtp : NetworkBuilder.getDeployedIMInterfaceSorted(task)) {
				final PElem rtpElem = astController.getElemById(rtp.getId());
				if (rtpElem == null) {
					continue;
				}
				final POUUseNodeFinderBasedAstNode finder = new POUUseNodeFinderBasedAstNode(rtpElem);
				pouUseTreeRoot.apply(finder);
				for (final Object node : finder.getFoundNodeList()) {
					((IPOUUsageNode) node).apply(collector);
				}
			}
		}

		// Sorted, so the documents and the resource checksum do not depend on the visiting order.
		final LibraryManager libManager = astController.getLibManager();
		final List<ISourceDocument> documents = new ArrayList<ISourceDocument>();
		for (final String name : new TreeSet<String>(collector.getCollectedLibElems())) {
			final String source = libManager.getSourceForPouWithName(EDocumentType.IL_DOCUMENT, name);
			if (source != null) {
				final TextDocument document = new TextDocument(name, EDocumentType.IL_DOCUMENT, source);
				document.setProtectionState(EProtectionState.SEALED);
				documents.add(document);
			}
		}
		return documents;
	}
}
