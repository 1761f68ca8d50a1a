package com.dravera.pas.hal.builder.runtimemodel.logic.internal;

import com.dravera.pas.hal.builder.runtimemodel.logic.internal.fscrc.GplConfigDocumentBuilder;
import com.dravera.pas.hal.builder.runtimemodel.systementities.systementities.HalGatewayEntity;
import com.dravera.pas.platform.logic.resources.IPasProject;
import com.dravera.pas.sspbuildsystem.model.PilzDevice;
import com.dravera.ssp.xmlmodel.core.basicdoctypes.SSPDocumentType;

import java.util.Collection;

/**
 * Writes the plain gateway configuration document of a gateway entity, for devices that do not
 * support the FS project checksum.
 */
public class GatewayXmlWriter {

	/**
	 * @param project the project
	 * @param entity the gateway entity
	 * @return the gateway's documents
	 */
	public Collection<SSPDocumentType> createXmlDocuments(final IPasProject project, final HalGatewayEntity entity) {
		final PilzDevice device = entity.getParentDevice();
		return new GplConfigDocumentBuilder(project, entity, device.getDeviceName(),
				String.valueOf(device.getDeviceOrderNumber()), (int) device.getFirmwareInformation().getReleaseCycleNumber(),
				false).createXmlDocuments();
	}
}
