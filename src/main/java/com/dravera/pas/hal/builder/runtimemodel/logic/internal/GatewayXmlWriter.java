package com.dravera.pas.hal.builder.runtimemodel.logic.internal;

import com.dravera.pas.hal.builder.runtimemodel.systementities.systementities.HalGatewayEntity;
import com.dravera.pas.platform.logic.resources.IPasProject;
import com.dravera.pas.sspbuildsystem.logic.util.DocumentUtils;
import com.dravera.ssp.xmlmodel.core.basicdoctypes.SSPDocumentType;

import java.util.ArrayList;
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
		final Collection<SSPDocumentType> documents = new ArrayList<SSPDocumentType>();
		final String name = XmlDocUtils.getGatewayDocumentName(project, entity.getParentDevice().getDeviceName(),
				entity.getInstanceName(), "gpl"); //$NON-NLS-1$
		documents.add(DocumentUtils.createNewDocument("ssp.platform.sw_domain::pst.document.v1", //$NON-NLS-1$
				"ssp.platform.sw_domain::pst.document.header.v1", //$NON-NLS-1$
				"ssp.platform.sw_domain::gpl.config.v1", name, "0.1", XmlDocUtils.getDocContentRootInfo())); //$NON-NLS-1$ //$NON-NLS-2$
		return documents;
	}
}
