package com.dravera.pas.hal.builder.runtimemodel.logic;

import org.apache.log4j.Logger;

/**
 * Writes to the build logs.
 */
public final class BuildLogUtility {

	private static final Logger DIAGNOSTICS_LOG = Logger.getLogger("com.dravera.pas.hal.builder.diagnostics"); //$NON-NLS-1$

	private BuildLogUtility() {
	}

	/**
	 * Writes the generated diagnostic code of a resource to the diagnostics build log.
	 *
	 * @param text the diagnostic sources
	 */
	public static void writeToDiagnosticsBuildLog(final String text) {
		DIAGNOSTICS_LOG.info(text);
	}
}
