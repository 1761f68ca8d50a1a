package com.dravera.pas.hal.builder.runtimemodel.logic;

import com.dravera.pas.hal.AstController;
import com.dravera.pas.hal.iec1131parsers.node.PElem;

import java.util.HashSet;
import java.util.Set;

/**
 * Collects the IDs of the user-defined types (not function blocks, not library types) that the
 * variables of an element are declared with.
 */
public class IncludedTypeIDsCollector {

	final AstController _astCntrl;

	private final Set<String> includedTypeIDs = new HashSet<String>();

	public IncludedTypeIDsCollector(final AstController astCntrl) {
		_astCntrl = astCntrl;
	}

	/**
	 * Adds the type IDs used by the element's variables.
	 *
	 * @param element the element to visit
	 * @return the IDs collected so far
	 */
	public Set<String> collect(final PElem element) {
		element.apply(new IncludedTypeIDsCollectorVisitor(this));
		return includedTypeIDs;
	}

	/**
	 * @return the live set of collected IDs
	 */
	public Set<String> getIncludedTypeIDs() {
		return includedTypeIDs;
	}
}
