package com.dravera.pas.hal.builder.runtimemodel.logic.cpcr.caches;

import com.dravera.pas.platform.model.Project;
import com.dravera.ssp.compiler.frontend.interfaces.IRuntimeConfigGeneratorOutput;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The channel A front-end compiler outputs of a project, by resource.
 */
public final class ChannelAFrontEndCache extends ChannelCache<IRuntimeConfigGeneratorOutput> {

	private static final Map<Project, ChannelAFrontEndCache> INSTANCES = new WeakHashMap<Project, ChannelAFrontEndCache>();

	private ChannelAFrontEndCache() {
	}

	/**
	 * @return the project's cache, created on first use
	 */
	public static synchronized ChannelAFrontEndCache getInstance(final Project project) {
		return INSTANCES.computeIfAbsent(project, p -> new ChannelAFrontEndCache());
	}
}
