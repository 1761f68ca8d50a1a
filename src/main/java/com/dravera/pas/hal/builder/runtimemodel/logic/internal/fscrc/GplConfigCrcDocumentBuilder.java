package com.dravera.pas.hal.builder.runtimemodel.logic.internal.fscrc;

import com.dravera.pas.hal.builder.runtimemodel.systementities.systementities.HalGatewayEntity;
import com.dravera.pas.platform.logic.resources.IPasProject;
import com.dravera.ssp.xmlmodel.core.basicdoctypes.SSPDocumentType;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Builds the checksum configuration document of a gateway entity whose runtime uses the FS
 * project checksum.
 */
public class GplConfigCrcDocumentBuilder extends GplConfigDocumentBuilder {

	public GplConfigCrcDocumentBuilder(final IPasProject project, final HalGatewayEntity entity,
			final String deviceName, final String orderNumber, final int releaseCycleNumber, final boolean fsCrcUsed) {
		super(project, entity, deviceName, orderNumber, releaseCycleNumber, fsCrcUsed);
	}

	/**
	 * @return the checksum configuration document, none if the checksum is not used
	 */
	@Override
	public Collection<SSPDocumentType> createXmlDocuments() {
		final Collection<SSPDocumentType> documents = new ArrayList<SSPDocumentType>();
		if (fsCrcUsed) {
			documents.add(createDocument("gpl_crc", "ssp.platform.sw_domain::gpl.config.crc.v1")); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return documents;
	}
}
