/*
 * Walks a parsed program tree depth-first and records the type ID of each user-defined variable
 * and external variable declaration in the owning collector. The visitor keeps no results of its
 * own; it adds them to the collector's included type IDs.
 */
package com.dravera.pas.hal.builder.runtimemodel.logic;

import com.dravera.pas.hal.astvisitors.Utilities;
import com.dravera.pas.hal.iec1131parsers.analysis.DepthFirstAdapter;
import com.dravera.pas.hal.iec1131parsers.node.AFunctionblockPou;
import com.dravera.pas.hal.iec1131parsers.node.AUserDefinedExternalVariable;
import com.dravera.pas.hal.iec1131parsers.node.AUserDefinedVariable;
import com.dravera.pas.hal.iec1131parsers.node.TextNode;

class IncludedTypeIDsCollectorVisitor extends DepthFirstAdapter {

    final IncludedTypeIDsCollector collector;

    IncludedTypeIDsCollectorVisitor(final IncludedTypeIDsCollector collector) {
	this.collector = collector;
    }

    @Override
    public void caseAUserDefinedVariable(final AUserDefinedVariable node) {
	final TextNode varTypeNode = node.getType().getNode();
	// Function block types, and types that the AST root marks as library elements, are skipped;
	// the external-variable case below applies the same test.
	if (!(varTypeNode instanceof AFunctionblockPou)
		&& !Utilities.isLibraryElement(varTypeNode, collector._astCntrl.getAstRoot())) {
	    collector.getIncludedTypeIDs().add(varTypeNode.getId());

	}
    }

    @Override
    public void caseAUserDefinedExternalVariable(final AUserDefinedExternalVariable node) {
	final TextNode varTypeNode = node.getType().getNode();
	if (!(varTypeNode instanceof AFunctionblockPou)
		&& !Utilities.isLibraryElement(varTypeNode, collector._astCntrl.getAstRoot())) {
	    collector.getIncludedTypeIDs().add(varTypeNode.getId());
	}
    }

}
