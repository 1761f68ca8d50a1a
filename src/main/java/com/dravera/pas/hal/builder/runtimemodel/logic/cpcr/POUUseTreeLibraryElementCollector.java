/*
 * Walks a POU usage tree and gathers, in one set, the name of each node the library manager
 * reports as an external-library POU plus the type names the dependent-types collector finds in
 * that node's AST. Other nodes add nothing, and each node is then passed to the superclass
 * handler.
 */
package com.dravera.pas.hal.builder.runtimemodel.logic.cpcr;

import com.dravera.pas.hal.AstController;
import com.dravera.pas.hal.builder.runtimemodel.logic.astvisitors.HierCRCDependentTypesCollector;
import com.dravera.pas.hal.iec1131parsers.extensions.IType;
import com.dravera.pas.hal.pouusetree.IPOUUsageNode;
import com.dravera.pas.hal.pouusetree.visitors.POUUsageTreeVisitor;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class POUUseTreeLibraryElementCollector extends POUUsageTreeVisitor {

	private final AstController astController;
	/**
	 * A set, so a library POU or type met under several usage nodes is stored only once.
	 */
	private final Set<String> libElementNames = new HashSet<String>();
	private final HierCRCDependentTypesCollector dependentTypesCollector = new HierCRCDependentTypesCollector(null);

	public POUUseTreeLibraryElementCollector(AstController astController) {
		this.astController = astController;
	}

	@Override
	public void casePOUUsageNode(IPOUUsageNode node) {
		// For a library based node, collect it's name
		if (this.astController.getLibManager().isPOUInExternalLibraryByName(node.getNodeName())) {
			this.libElementNames.add(node.getNodeName());
			
			// Now collect any custom types used in the library pou
			this.dependentTypesCollector.reset();
			node.getASTNode().apply(this.dependentTypesCollector);
			final Set<IType> types = this.dependentTypesCollector.getTypes();

			if (types != null) {
				for (final IType currentType : types) {
					this.libElementNames.add(currentType.getTypeName());
				}
			}
		}

		super.casePOUUsageNode(node);
	}

	public Collection<String> getCollectedLibElems() {
		return this.libElementNames;
	}

}
