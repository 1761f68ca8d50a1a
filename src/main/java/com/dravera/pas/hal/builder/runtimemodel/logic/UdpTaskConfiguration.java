package com.dravera.pas.hal.builder.runtimemodel.logic;

import com.dravera.pas.hal.builder.runtimemodel.logic.internal.GeneratedPOUProvider;
import com.dravera.pas.hal.pouusetree.IPOUUsageNode;
import com.dravera.pas.platform.deployment2.logic.PLCResource;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Which tasks of a resource use UDP communication, by task name. It is handed to the front-end
 * compilers and is part of the resource checksum.
 */
public class UdpTaskConfiguration {

	private final Map<String, Boolean> taskToUdpUsage = new LinkedHashMap<String, Boolean>();

	/**
	 * Determines the UDP usage of the resource's tasks.
	 *
	 * @param resource the resource
	 * @param pouProvider the provider of generated POUs
	 * @param pouUseTreeRoot the root of the POU use tree
	 */
	public void populateTasktoUDPUsage(final PLCResource resource, final GeneratedPOUProvider pouProvider,
			final IPOUUsageNode pouUseTreeRoot) {
		taskToUdpUsage.clear();
		// The detection of UDP blocks per task is not part of the builder yet; no task is listed.
	}

	@Override
	public String toString() {
		return taskToUdpUsage.toString();
	}
}
