/*
 * Lists the AGG node types used by the converter, each holding a label that getName returns, e.g.
 * SimDiv for PARALLELDIVERGENCE, which can differ from the constant's name.
 */
package com.dravera.pas.hal.builder.runtimemodel.logic.internal;

public enum SFCNodeType {

	STEP("Step"), INITSTEP("InitStep"), TRANSITION("Transition"), ACTIONVARIABLE(
			"ActionVariable"), ACTIONINLINE("ActionInline"), JUMP("Jump"), RESULT(
			"Result"), PARALLELDIVERGENCE("SimDiv"), PARALLELCONVERGENCE(
			"SimConv"), ALTERNATIVEDIVERGENCE("SelDiv"), ALTERNATIVECONVERGENCE(
			"SelConv"), CONN("conn");

	private final String name;

	private SFCNodeType(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

}
