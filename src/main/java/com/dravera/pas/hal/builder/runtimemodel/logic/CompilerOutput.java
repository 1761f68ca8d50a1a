package com.dravera.pas.hal.builder.runtimemodel.logic;

import com.dravera.ssp.compiler.backend.interfaces.model.instanceTable.IMscInstanceTable;

/**
 * What is kept of a runtime entity's back-end compile after the build: the instance table, used
 * to map compiled instances to source locations.
 */
public class CompilerOutput {

	private final IMscInstanceTable instanceTable;

	public CompilerOutput(final IMscInstanceTable instanceTable) {
		this.instanceTable = instanceTable;
	}

	public IMscInstanceTable getInstanceTable() {
		return instanceTable;
	}
}
