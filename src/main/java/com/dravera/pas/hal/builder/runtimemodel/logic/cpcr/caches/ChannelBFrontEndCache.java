package com.dravera.pas.hal.builder.runtimemodel.logic.cpcr.caches;

import com.dravera.pas.platform.model.Project;
import com.dravera.ssp.compiler.frontend.interfaces.IRuntimeConfigGeneratorOutput;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The channel B front-end compiler outputs of a project, by resource.
 */
public final class ChannelBFrontEndCache extends ChannelCache<IRuntimeConfigGeneratorOutput> {

	private static final Map<Project, ChannelBFrontEndCache> INSTANCES = new WeakHashMap<Project, ChannelBFrontEndCache>();

	private ChannelBFrontEndCache() {
	}

	/**
	 * @return the project's cache, created on first use
	 */
	public static synchronized ChannelBFrontEndCache getInstance(final Project project) {
		return INSTANCES.computeIfAbsent(project, p -> new ChannelBFrontEndCache());
	}
}
