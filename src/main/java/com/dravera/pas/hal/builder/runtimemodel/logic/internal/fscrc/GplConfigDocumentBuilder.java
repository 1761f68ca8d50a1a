package com.dravera.pas.hal.builder.runtimemodel.logic.internal.fscrc;

import com.dravera.pas.hal.builder.runtimemodel.logic.internal.XmlDocUtils;
import com.dravera.pas.hal.builder.runtimemodel.systementities.systementities.HalGatewayEntity;
import com.dravera.pas.hal.builder.runtimemodel.systementities.systementities.HalRuntimeEntity;
import com.dravera.pas.platform.deployment2.deploymentModel.Task;
import com.dravera.pas.platform.logic.resources.IPasProject;
import com.dravera.pas.platform.logicaladdress.model.Link;
import com.dravera.pas.sspbuildsystem.logic.util.DocumentUtils;
import com.dravera.pas.sspbuildsystem.model.Fsst;
import com.dravera.pas.sspbuildsystem.model.ISystemEntity;
import com.dravera.ssp.xmlmodel.core.basicdoctypes.SSPDocumentType;
import com.dravera.ssp.xmlmodel.gpl.config.GPLCONFIGCONTENT;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Builds the gateway configuration document of a gateway entity: the runtimes reached through the
 * gateway with their LNS documents and deployed programs, and whether the FS project checksum is used.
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
		final List<GPLCONFIGCONTENT.TRuntime> runtimes = new ArrayList<GPLCONFIGCONTENT.TRuntime>();
		for (final HalRuntimeEntity runtime : getRuntimes()) {
			final List<GPLCONFIGCONTENT.TProgram> programs = new ArrayList<GPLCONFIGCONTENT.TProgram>();
			for (final Task task : runtime.getResource().getTasks()) {
				for (final Link link : task.getDeployments()) {
					programs.add(new GPLCONFIGCONTENT.TProgram(task.getName(), link.getInstance(), link.getType()));
				}
			}
			final Fsst fsst = runtime.getResource().isFS() ? Fsst.FS : Fsst.ST;
			runtimes.add(new GPLCONFIGCONTENT.TRuntime(runtime.getLogicalId(), runtime.getResource().getResourceSSPName(),
					runtime.getNumberOfChannelsEntityRunsOn(), XmlDocUtils.getRuntimeLnsName(project, deviceName, fsst),
					programs));
		}
		final List<SSPDocumentType> documents = new ArrayList<SSPDocumentType>();
		documents.add(createDocument("gpl", "ssp.platform.sw_domain::gpl.config.v1", //$NON-NLS-1$ //$NON-NLS-2$
				new GPLCONFIGCONTENT(entity.getLogicalId(), fsCrcUsed, runtimes)));
		return documents;
	}

	/**
	 * @return the runtime entities of the device that are reached through the gateway
	 */
	protected List<HalRuntimeEntity> getRuntimes() {
		final List<HalRuntimeEntity> runtimes = new ArrayList<HalRuntimeEntity>();
		for (final ISystemEntity systemEntity : entity.getParentDevice().getSystemEntities()) {
			if (systemEntity instanceof HalRuntimeEntity && ((HalRuntimeEntity) systemEntity).getGatewayEntity() == entity) {
				runtimes.add((HalRuntimeEntity) systemEntity);
			}
		}
		return runtimes;
	}

	/**
	 * Creates a document of the gateway with its content and records it for the document converter.
	 *
	 * @param kind the part of the document name that tells the gateway's documents apart
	 * @param contentType the document's content type
	 * @param content the document's content
	 * @return the document
	 */
	protected SSPDocumentType createDocument(final String kind, final String contentType, final Object content) {
		final String name = XmlDocUtils.getGatewayDocumentName(project, deviceName, entity.getInstanceName(), kind);
		final SSPDocumentType document = DocumentUtils.createNewDocument("ssp.platform.sw_domain::pst.document.v1", //$NON-NLS-1$
				"ssp.platform.sw_domain::pst.document.header.v1", contentType, name, "0.1", //$NON-NLS-1$ //$NON-NLS-2$
				XmlDocUtils.getDocContentRootInfo());
		document.getDocumentContent().getDocumentContentAny().setAny(content);
		final Fsst fsst = entity.getInstanceName().equalsIgnoreCase(XmlDocUtils.getFsGatewayInstanceName()) ? Fsst.FS
				: Fsst.ST;
		XmlDocUtils.addToDocumentConverterMap(document, deviceName, orderNumber, releaseCycleNumber, 1, fsst,
				entity.getEntityName());
		return document;
	}
}
