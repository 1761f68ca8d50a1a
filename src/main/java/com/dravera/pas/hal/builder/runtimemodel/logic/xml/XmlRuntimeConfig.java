package com.dravera.pas.hal.builder.runtimemodel.logic.xml;

import com.dravera.pas.hal.builder.runtimemodel.logic.internal.XmlDocUtils;
import com.dravera.pas.platform.logic.resources.IPasProject;
import com.dravera.pas.sspbuildsystem.logic.util.DocumentUtils;
import com.dravera.pas.sspbuildsystem.model.Fsst;
import com.dravera.ssp.compiler.constants.EChannelIDs;
import com.dravera.ssp.xmlmodel.core.basicdoctypes.SSPDocumentType;

/**
 * The device data the runtime documents are written for; creates the documents of a runtime's
 * channel and registers them for the document converter.
 */
public class XmlRuntimeConfig {

	private static final String DOCUMENT_VERSION = "1.0"; //$NON-NLS-1$

	private final String deviceName;
	private final String orderNumber;
	private final int releaseCycleNumber;

	public XmlRuntimeConfig(final String deviceName, final String orderNumber, final int releaseCycleNumber) {
		this.deviceName = deviceName;
		this.orderNumber = orderNumber;
		this.releaseCycleNumber = releaseCycleNumber;
	}

	/**
	 * Creates a document of a runtime's channel, named e.g. "Prj_Dev1_FS_channel_b_tasks"; kind
	 * (what the content is) ends the name and the content type.
	 */
	public SSPDocumentType createDoc(final IPasProject project, final Fsst fsst, final EChannelIDs channel,
			final String kind, final Object content, final String entityName) {
		final String name = XmlDocUtils.getProjectName(project) + '_' + deviceName + '_' + fsst.getName() + '_'
				+ channel.name().toLowerCase() + '_' + kind;
		final SSPDocumentType document = DocumentUtils.createNewDocument("ssp.platform.sw_domain::pst.document.v1", //$NON-NLS-1$
				"ssp.platform.sw_domain::pst.document.header.v1", "ssp.platform.sw_domain::runtime." + kind + ".v1", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				name, DOCUMENT_VERSION, XmlDocUtils.getDocContentRootInfo());
		document.getDocumentContent().getDocumentContentAny().setAny(content);
		XmlDocUtils.addToDocumentConverterMap(document, deviceName, orderNumber, releaseCycleNumber,
				channel.getChannelNumber(), fsst, entityName);
		return document;
	}
}
