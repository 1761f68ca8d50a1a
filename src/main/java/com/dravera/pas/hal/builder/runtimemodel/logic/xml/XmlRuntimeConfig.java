package com.dravera.pas.hal.builder.runtimemodel.logic.xml;

/**
 * The device data the runtime documents are written for.
 */
public class XmlRuntimeConfig {

	private final String deviceName;
	private final String orderNumber;
	private final int releaseCycleNumber;

	public XmlRuntimeConfig(final String deviceName, final String orderNumber, final int releaseCycleNumber) {
		this.deviceName = deviceName;
		this.orderNumber = orderNumber;
		this.releaseCycleNumber = releaseCycleNumber;
	}
}
