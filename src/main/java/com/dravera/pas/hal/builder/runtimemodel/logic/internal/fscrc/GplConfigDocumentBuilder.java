package com.dravera.pas.hal.builder.runtimemodel.logic.internal.fscrc;

import com.dravera.pas.hal.builder.runtimemodel.logic.internal.XmlDocUtils;
import com.dravera.pas.hal.builder.runtimemodel.systementities.systementities.HalGatewayEntity;
import com.dravera.pas.platform.logic.resources.IPasProject;
import com.dravera.pas.sspbuildsystem.logic.util.DocumentUtils;
import com.dravera.pas.sspbuildsystem.model.Fsst;
import com.dravera.ssp.xmlmodel.core.basicdoctypes.SSPDocumentType;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Builds the gateway configuration document of a gateway entity on a device that supports the FS
 * project checksum.
 */
public class GplConfigDocumentBuilder {

	protected final IPasProject project;
	protected final HalGatewayEntity entity;
	protected final String deviceName;
	protected final String orderNumber;
	protected final int releaseCycleNumber;
	protected final boolean fsCrcUsed;

	/**
	 * @param project the project
	 * @param entity the gateway entity
	 * @param deviceName the device's name
	 * @param orderNumber the device's order number
	 * @param releaseCycleNumber the device's firmware release cycle number
	 * @param fsCrcUsed whether the FS project checksum is used through this gateway
	 */
	public GplConfigDocumentBuilder(final IPasProject project, final HalGatewayEntity entity, final String deviceName,
			final String orderNumber, final int releaseCycleNumber, final boolean fsCrcUsed) {
		this.project = project;
		this.entity = entity;
		this.deviceName = deviceName;
		this.orderNumber = orderNumber;
		this.releaseCycleNumber = releaseCycleNumber;
		this.fsCrcUsed = fsCrcUsed;
	}

	/**
	 * @return the gateway configuration document
	 */
	public Collection<SSPDocumentType> createXmlDocuments() {
		final Collection<SSPDocumentType> documents = new ArrayList<SSPDocumentType>();
		documents.add(createDocument("gpl", "ssp.platform.sw_domain::gpl.config.v1")); //$NON-NLS-1$ //$NON-NLS-2$
		return documents;
	}

	/**
	 * Creates a document of the gateway and records it for the document converter.
	 *
	 * @param kind the part of the document name that tells the gateway's documents apart
	 * @param contentType the document's content type
	 * @return the document
	 */
	protected SSPDocumentType createDocument(final String kind, final String contentType) {
		final String name = XmlDocUtils.getGatewayDocumentName(project, deviceName, entity.getInstanceName(), kind);
		final SSPDocumentType document = DocumentUtils.createNewDocument("ssp.platform.sw_domain::pst.document.v1", //$NON-NLS-1$
				"ssp.platform.sw_domain::pst.document.header.v1", contentType, name, "0.1", //$NON-NLS-1$ //$NON-NLS-2$
				XmlDocUtils.getDocContentRootInfo());
		final Fsst fsst = entity.getInstanceName().equalsIgnoreCase(XmlDocUtils.getFsGatewayInstanceName()) ? Fsst.FS
				: Fsst.ST;
		XmlDocUtils.addToDocumentConverterMap(document, deviceName, orderNumber, releaseCycleNumber, 1, fsst,
				entity.getEntityName());
		return document;
	}
}
