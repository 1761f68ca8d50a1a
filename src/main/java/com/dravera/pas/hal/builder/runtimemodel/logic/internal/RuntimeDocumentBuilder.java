package com.dravera.pas.hal.builder.runtimemodel.logic.internal;

import com.dravera.pas.hal.builder.runtimemodel.logic.CompilerOutput;
import com.dravera.pas.hal.builder.runtimemodel.logic.xml.XmlNameService;
import com.dravera.pas.hal.builder.runtimemodel.logic.xml.XmlRuntimeConfig;
import com.dravera.pas.hal.builder.runtimemodel.systementities.systementities.impl.HalRuntimeEntityImpl;
import com.dravera.pas.platform.logic.resources.IPasProject;
import com.dravera.pas.sspbuildsystem.model.Fsst;
import com.dravera.ssp.compiler.backend.interfaces.model.code.IMscPouCode;
import com.dravera.ssp.compiler.backend.interfaces.model.data.IMscPouData;
import com.dravera.ssp.compiler.constants.EChannelIDs;
import com.dravera.ssp.xmlmodel.core.basicdoctypes.SSPDocumentType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Builds the runtime documents of a runtime entity from the back-end output of its channels: per
 * channel the task configuration, the VAR_CONFIG placement and the POUs' data and code; then the
 * LNS variable access document.
 */
public class RuntimeDocumentBuilder {

	/** A POU's entry of a channel's POU document: its change checksum, data and code. */
	private record Pou(String name, Long changeCrc, IMscPouData data, IMscPouCode code) {
	}

	/** The content of a channel's POU document. */
	private record Pous(List<Pou> pou) {
	}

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
	 * Keeps the channel A instance table with the entity for the location mapping, adds the
	 * runtime's documents to the list and releases the back end's data.
	 *
	 * @param project the project
	 * @param documents the list the documents are added to
	 * @param changeTimes the checksums of the project's POUs by lower-cased name
	 */
	public void getDocuments(final IPasProject project, final ArrayList<SSPDocumentType> documents,
			final Map<String, Long> changeTimes) {
		runtimeEntity.setCompilerOutput(new CompilerOutput(backend.getInstanceTable().get(EChannelIDs.CHANNEL_A)));

		final Fsst fsst = runtimeEntity.getNumberOfChannelsEntityRunsOn() > 1 ? Fsst.FS : Fsst.ST;
		final XmlRuntimeConfig config = new XmlRuntimeConfig(deviceName, hwOrderNumber, firmwareReleaseNumber);
		final String entity = runtimeEntity.getEntityName();
		for (final EChannelIDs channel : backend.getChannelIDs()) {
			documents.add(config.createDoc(project, fsst, channel, "tasks", //$NON-NLS-1$
					backend.getTaskConfiguration().get(channel), entity));
			documents.add(config.createDoc(project, fsst, channel, "varconfig", //$NON-NLS-1$
					backend.getVarConfiguration().get(channel), entity));
			documents.add(config.createDoc(project, fsst, channel, "pous", //$NON-NLS-1$
					pous(channel, backend.getPouDataList(), backend.getPouCodeList(), changeTimes), entity));
		}

		final XmlNameService nameService = new XmlNameService(backend, deviceName, hwOrderNumber,
				firmwareReleaseNumber);
		nameService.createDoc(project, documents, fsst, config, runtimeEntity);
		backend.releaseTaskConfiguration();
		backend.releaseVarConfiguration();
		backend.releasePouDataList();
		backend.releasePouCodeList();
		backend.releaseLnsConfiguration();
	}

	/** The content of a channel's POU document: the POUs compiled for the channel with their checksums. */
	static Object pous(final EChannelIDs channel, final Map<String, TreeMap<EChannelIDs, IMscPouData>> datas,
			final Map<String, TreeMap<EChannelIDs, IMscPouCode>> codes, final Map<String, Long> changeTimes) {
		final List<Pou> pous = new ArrayList<Pou>();
		for (final Map.Entry<String, TreeMap<EChannelIDs, IMscPouData>> data : datas.entrySet()) {
			final String name = data.getKey();
			if (data.getValue().containsKey(channel)) {
				pous.add(new Pou(name, changeTimes == null ? null : changeTimes.get(name.toLowerCase()),
						data.getValue().get(channel), codes.get(name).get(channel)));
			}
		}
		return new Pous(pous);
	}
}
