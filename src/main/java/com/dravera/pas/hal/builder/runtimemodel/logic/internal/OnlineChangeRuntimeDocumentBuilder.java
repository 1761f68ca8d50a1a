package com.dravera.pas.hal.builder.runtimemodel.logic.internal;

import com.dravera.pas.hal.builder.runtimemodel.logic.xml.XmlRuntimeConfig;
import com.dravera.pas.platform.logic.resources.IPasProject;
import com.dravera.pas.sspbuildsystem.model.Fsst;
import com.dravera.ssp.compiler.constants.EChannelIDs;
import com.dravera.ssp.xmlmodel.core.basicdoctypes.SSPDocumentType;

import java.util.Collection;
import java.util.Map;

/**
 * Builds the documents of an online change from the back-end output of its channels: per channel
 * the changed POUs' data and code, as in a build's POU document.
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
	 * Adds a POU document per compiled channel (named like the build's, kind "oc_pous") to the
	 * collection and releases the back end's data.
	 *
	 * @param project the project
	 * @param documents the collection the documents are added to
	 * @param checksums the checksums of the POUs by lower-cased name
	 */
	public void getDocuments(final IPasProject project, final Collection<SSPDocumentType> documents,
			final Map<String, Long> checksums) {
		final XmlRuntimeConfig config = new XmlRuntimeConfig(deviceName, orderNumber, releaseCycleNumber);
		for (final EChannelIDs channel : backend.getChannelIDs()) {
			documents.add(config.createDoc(project, useFsst ? Fsst.FS : Fsst.ST, channel, "oc_pous", //$NON-NLS-1$
					RuntimeDocumentBuilder.pous(channel, backend.getPouDataList(), backend.getPouCodeList(), checksums),
					configName));
		}
		backend.release();
	}
}
