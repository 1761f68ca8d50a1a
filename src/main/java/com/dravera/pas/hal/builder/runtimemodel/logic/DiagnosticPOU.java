package com.dravera.pas.hal.builder.runtimemodel.logic;

/**
 * A generated diagnostic program: its full IL text, compiled as a document of its own, and the
 * declaration and call that are inserted into the pseudo POU of its task.
 */
public class DiagnosticPOU {

	private final String name;
	private final String programCode;
	private final String varSection;
	private final String codeSection;

	/**
	 * @param name the POU name
	 * @param programCode the full POU text (var and code sections)
	 * @param varSection the declaration inserted into the pseudo POU's var section
	 * @param codeSection the code inserted into the pseudo POU's code section
	 */
	public DiagnosticPOU(final String name, final String programCode, final String varSection,
			final String codeSection) {
		this.name = name;
		this.programCode = programCode;
		this.varSection = varSection;
		this.codeSection = codeSection;
	}

	public String getName() {
		return name;
	}

	public String getProgramCode() {
		return programCode;
	}

	public String getVarSection() {
		return varSection;
	}

	public String getCodeSection() {
		return codeSection;
	}
}
