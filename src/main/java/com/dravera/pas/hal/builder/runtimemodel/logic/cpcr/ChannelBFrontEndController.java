/*
 * Binds the shared front-end compile to channel B, so RuntimeConfigGenerator runs for channel B
 * and the output is cached per project under the resource's checksum.
 */
package com.dravera.pas.hal.builder.runtimemodel.logic.cpcr;

import com.dravera.pas.hal.builder.runtimemodel.logic.cpcr.caches.ChannelCache;
import com.dravera.pas.hal.builder.runtimemodel.logic.cpcr.caches.ChannelBFrontEndCache;
import com.dravera.pas.platform.model.Project;
import com.dravera.ssp.compiler.constants.EChannelIDs;
import com.dravera.ssp.compiler.frontend.interfaces.IRuntimeConfigGeneratorOutput;

/**
 * Runs the channel B front-end compiler for a resource.
 */
public class ChannelBFrontEndController extends FrontEndController {

	@Override
	protected ChannelCache<IRuntimeConfigGeneratorOutput> getCache(final Project project) {
		// Separate from channel A's cache because both use the same resource key; a checksum hit
		// here skips only the channel B compile.
		return ChannelBFrontEndCache.getInstance(project);
	}

	@Override
	protected EChannelIDs getChannel() {
		return EChannelIDs.CHANNEL_B;
	}
}
