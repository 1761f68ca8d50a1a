package com.dravera.pas.hal.builder.runtimemodel.logic.internal;

import com.dravera.pas.platform.logic.resources.IPasProject;
import com.dravera.ssp.xmlmodel.core.basicdoctypes.SSPDocumentType;

import java.util.Collection;
import java.util.Map;

/**
 * Builds the documents of an online change from the back-end output of its channels.
 */
public class OnlineChangeRuntimeDocumentBuilder {

	private final String deviceName;
	private final String orderNumber;
	private final int releaseCycleNumber;
	private final OnlineChangeCompilerBackend backend;
	private final String configName;
	private final boolean useFsst;

	/**
	 * @param deviceName the device's name
	 * @param orderNumber the device's order number
	 * @param releaseCycleNumber the device's firmware release cycle number
	 * @param backend the back end holding the compiled channels
	 * @param configName the name of the changed configuration
	 * @param useFsst true for the fail-safe part, false for the standard part
	 */
	public OnlineChangeRuntimeDocumentBuilder(final String deviceName, final String orderNumber,
			final int releaseCycleNumber, final OnlineChangeCompilerBackend backend, final String configName,
			final boolean useFsst) {
		this.deviceName = deviceName;
		this.orderNumber = orderNumber;
		this.releaseCycleNumber = releaseCycleNumber;
		this.backend = backend;
		this.configName = configName;
		this.useFsst = useFsst;
	}

	/**
	 * Adds the documents of the changed POUs to the collection.
	 *
	 * @param project the project
	 * @param documents the collection the documents are added to
	 * @param checksums the checksums of the POUs by lower-cased name
	 */
	public void getDocuments(final IPasProject project, final Collection<SSPDocumentType> documents,
			final Map<String, Long> checksums) {
		// The online change documents (POU data and code per channel) are not part of the builder
		// yet; no document is added.
	}
}
