package com.dravera.pas.hal.builder.runtimemodel.logic;

import com.dravera.pas.platform.interaspect.interfaceModel.IMInterface;

import java.util.Collection;
import java.util.Map;

/**
 * The diagnostic code of one resource: the diagnostic POUs of each runtime program and the
 * configuration text they need.
 */
public class DiagnosticCode {

	private final Map<IMInterface, Collection<DiagnosticPOU>> diagnosticPOUs;
	private final String configuration;

	/**
	 * @param diagnosticPOUs the diagnostic POUs by runtime program
	 * @param configuration the configuration text for the resource, may be empty
	 */
	public DiagnosticCode(final Map<IMInterface, Collection<DiagnosticPOU>> diagnosticPOUs,
			final String configuration) {
		this.diagnosticPOUs = diagnosticPOUs;
		this.configuration = configuration;
	}

	public Map<IMInterface, Collection<DiagnosticPOU>> getDiagnosticPOUs() {
		return diagnosticPOUs;
	}

	public String getConfiguration() {
		return configuration;
	}
}
