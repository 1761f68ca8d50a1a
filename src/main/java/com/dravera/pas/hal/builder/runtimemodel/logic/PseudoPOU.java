package com.dravera.pas.hal.builder.runtimemodel.logic;

/**
 * A generated IL program that instantiates and calls the runtime programs of one task. The var
 * section holds the PROGRAM header and the instances, the code section the calls and END_PROGRAM.
 */
public class PseudoPOU {

	private final String name;
	private String varSection = ""; //$NON-NLS-1$
	private String codeSection = ""; //$NON-NLS-1$

	public PseudoPOU(final String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getVarSection() {
		return varSection;
	}

	public void setVarSection(final String varSection) {
		this.varSection = varSection;
	}

	public String getCodeSection() {
		return codeSection;
	}

	public void setCodeSection(final String codeSection) {
		this.codeSection = codeSection;
	}
}
