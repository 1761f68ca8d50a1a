package com.dravera.pas.hal.builder.runtimemodel.logic.internal;

import com.dravera.pas.hal.builder.runtimemodel.logic.CompilerOutput;
import com.dravera.pas.hal.builder.runtimemodel.logic.xml.XmlNameService;
import com.dravera.pas.hal.builder.runtimemodel.logic.xml.XmlRuntimeConfig;
import com.dravera.pas.hal.builder.runtimemodel.systementities.systementities.impl.HalRuntimeEntityImpl;
import com.dravera.pas.platform.logic.resources.IPasProject;
import com.dravera.pas.sspbuildsystem.model.Fsst;
import com.dravera.ssp.compiler.constants.EChannelIDs;
import com.dravera.ssp.xmlmodel.core.basicdoctypes.SSPDocumentType;

import java.util.ArrayList;
import java.util.Map;

/**
 * Builds the runtime documents of a runtime entity from the back-end output of its channels.
 */
public class RuntimeDocumentBuilder {

	private final String deviceName;
	private final String hwOrderNumber;
	private final int firmwareReleaseNumber;
	private final CompilerBackend backend;
	private final HalRuntimeEntityImpl runtimeEntity;

	/**
	 * @param deviceName the device's name
	 * @param hwOrderNumber the device's order number
	 * @param firmwareReleaseNumber the device's firmware release cycle number
	 * @param backend the back end holding the compiled channels
	 * @param runtimeEntity the runtime entity the documents are for
	 */
	public RuntimeDocumentBuilder(final String deviceName, final String hwOrderNumber,
			final int firmwareReleaseNumber, final CompilerBackend backend, final HalRuntimeEntityImpl runtimeEntity) {
		this.deviceName = deviceName;
		this.hwOrderNumber = hwOrderNumber;
		this.firmwareReleaseNumber = firmwareReleaseNumber;
		this.backend = backend;
		this.runtimeEntity = runtimeEntity;
	}

	/**
	 * Keeps the channel A instance table with the entity for the location mapping and adds the
	 * runtime's LNS variable access document to the list.
	 *
	 * @param project the project
	 * @param documents the list the documents are added to
	 * @param changeTimes the checksums of the project's POUs by lower-cased name
	 */
	public void getDocuments(final IPasProject project, final ArrayList<SSPDocumentType> documents,
			final Map<String, Long> changeTimes) {
		runtimeEntity.setCompilerOutput(new CompilerOutput(backend.getInstanceTable().get(EChannelIDs.CHANNEL_A)));

		final Fsst fsst = runtimeEntity.getNumberOfChannelsEntityRunsOn() > 1 ? Fsst.FS : Fsst.ST;
		final XmlNameService nameService = new XmlNameService(backend, deviceName, hwOrderNumber,
				firmwareReleaseNumber);
		nameService.createDoc(project, documents, fsst,
				new XmlRuntimeConfig(deviceName, hwOrderNumber, firmwareReleaseNumber), runtimeEntity);
		backend.releaseLnsConfiguration();
	}
}
