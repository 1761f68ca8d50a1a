package com.dravera.pas.hal.builder.runtimemodel.logic.cpcr.caches;

import com.dravera.pas.platform.model.Project;
import com.dravera.ssp.compiler.backend.interfaces.IBackendOutput;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The channel B back-end compiler outputs of a project, by resource.
 */
public final class ChannelBBackEndCache extends ChannelCache<IBackendOutput> {

	private static final Map<Project, ChannelBBackEndCache> INSTANCES = new WeakHashMap<Project, ChannelBBackEndCache>();

	private ChannelBBackEndCache() {
	}

	/**
	 * @return the project's cache, created on first use
	 */
	public static synchronized ChannelBBackEndCache getInstance(final Project project) {
		return INSTANCES.computeIfAbsent(project, p -> new ChannelBBackEndCache());
	}
}
