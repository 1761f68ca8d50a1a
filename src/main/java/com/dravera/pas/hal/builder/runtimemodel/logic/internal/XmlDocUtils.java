package com.dravera.pas.hal.builder.runtimemodel.logic.internal;

import com.dravera.pas.platform.logic.resources.IPasProject;
import com.dravera.pas.sspbuildsystem.model.Fsst;
import com.dravera.pas.sspbuildsystem.model.PilzDevice;
import com.dravera.ssp.xmlmodel.core.basicdoctypes.SSPDocumentType;
import com.dravera.ssp.xmlmodel.core.basictypes.SSPDocRefContentDC;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Names and shared data of the XML documents the builder creates for a device.
 */
public final class XmlDocUtils {

	private static final String ST_RUNTIME_INSTANCE_NAME = "st_runtime"; //$NON-NLS-1$
	private static final String FS_RUNTIME_INSTANCE_NAME = "fs_runtime"; //$NON-NLS-1$
	private static final String ST_GATEWAY_INSTANCE_NAME = "st_gateway"; //$NON-NLS-1$
	private static final String FS_GATEWAY_INSTANCE_NAME = "fs_gateway"; //$NON-NLS-1$
	private static final String SEPARATOR = "_"; //$NON-NLS-1$

	/**
	 * What the document converter needs to know of each created document.
	 */
	private static final Map<SSPDocumentType, DocumentInfo> DOCUMENT_CONVERTER_MAP = new WeakHashMap<SSPDocumentType, DocumentInfo>();

	private XmlDocUtils() {
	}

	public static String getStRuntimeInstanceName() {
		return ST_RUNTIME_INSTANCE_NAME;
	}

	public static String getFsRuntimeInstanceName() {
		return FS_RUNTIME_INSTANCE_NAME;
	}

	public static String getStGatewayInstanceName() {
		return ST_GATEWAY_INSTANCE_NAME;
	}

	public static String getFsGatewayInstanceName() {
		return FS_GATEWAY_INSTANCE_NAME;
	}

	/**
	 * @return the name of the project, the root of the name spaces
	 */
	public static String getProjectName(final IPasProject project) {
		return project.getModel().getName();
	}

	/**
	 * @return the document name, e.g. "Prj_Dev1_ST_lns"
	 */
	public static String getRuntimeLnsName(final IPasProject project, final String deviceName, final Fsst fsst) {
		return getProjectName(project) + SEPARATOR + deviceName + SEPARATOR + fsst.getName() + SEPARATOR + "lns"; //$NON-NLS-1$
	}

	/**
	 * @return the content type of the runtime's LNS variable access document
	 */
	public static String getRuntimeLnsDocumentContent() {
		return "ssp.platform.sw_domain::lns.varaccess.tree.v1"; //$NON-NLS-1$
	}

	/**
	 * @return the root info of a document's content
	 */
	public static String getDocContentRootInfo() {
		return "ssp.platform.sw_domain::pst.document.content.v1"; //$NON-NLS-1$
	}

	/**
	 * @return the name of the FS global name server document of the device
	 */
	public static String getFsGlobalNameServer(final String projectName, final String deviceName) {
		return projectName + SEPARATOR + deviceName + SEPARATOR + Fsst.FS.getName() + SEPARATOR + "gns"; //$NON-NLS-1$
	}

	/**
	 * @return the name of the ST global name server document of the device
	 */
	public static String getStGlobalNameServer(final String projectName, final String deviceName) {
		return projectName + SEPARATOR + deviceName + SEPARATOR + Fsst.ST.getName() + SEPARATOR + "gns"; //$NON-NLS-1$
	}

	/**
	 * @return the name of a gateway document of the device; kind tells the document apart
	 */
	public static String getGatewayDocumentName(final IPasProject project, final String deviceName,
			final String instanceName, final String kind) {
		return getProjectName(project) + SEPARATOR + deviceName + SEPARATOR + instanceName + SEPARATOR + kind;
	}

	/**
	 * @return a reference to the data flow document of the device's ST runtime
	 */
	public static SSPDocRefContentDC getSTRuntimeDataFlowDocument(final IPasProject project, final PilzDevice device) {
		return createDocumentReference(project, device, ST_RUNTIME_INSTANCE_NAME);
	}

	/**
	 * @return a reference to the data flow document of the device's FS runtime
	 */
	public static SSPDocRefContentDC getFSRuntimeDataFlowDocument(final IPasProject project, final PilzDevice device) {
		return createDocumentReference(project, device, FS_RUNTIME_INSTANCE_NAME);
	}

	private static SSPDocRefContentDC createDocumentReference(final IPasProject project, final PilzDevice device,
			final String instanceName) {
		final SSPDocRefContentDC reference = new SSPDocRefContentDC();
		reference.setValue(getProjectName(project) + SEPARATOR + device.getDeviceName() + SEPARATOR + instanceName
				+ SEPARATOR + "dfd"); //$NON-NLS-1$
		return reference;
	}

	/**
	 * Records what the document converter needs to know of a created document.
	 *
	 * @param document the document
	 * @param deviceName the device's name
	 * @param orderNumber the device's order number
	 * @param releaseCycleNumber the device's firmware release cycle number
	 * @param channelNumber the number of the channel the document is for
	 * @param fsst whether the document is for the standard or the fail-safe part
	 * @param entityName the name of the system entity the document belongs to
	 */
	public static void addToDocumentConverterMap(final SSPDocumentType document, final String deviceName,
			final String orderNumber, final int releaseCycleNumber, final int channelNumber, final Fsst fsst,
			final String entityName) {
		synchronized (DOCUMENT_CONVERTER_MAP) {
			DOCUMENT_CONVERTER_MAP.put(document,
					new DocumentInfo(deviceName, orderNumber, releaseCycleNumber, channelNumber, fsst, entityName));
		}
	}

	/**
	 * The converter data of one document.
	 */
	private record DocumentInfo(String deviceName, String orderNumber, int releaseCycleNumber, int channelNumber,
			Fsst fsst, String entityName) {
	}
}
