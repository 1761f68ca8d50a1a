/*
 * Binds the shared back-end compile to channel B: runBackEnd picks the entity's channel B
 * front-end output, and the result is cached in channel B's per-project cache.
 */
package com.dravera.pas.hal.builder.runtimemodel.logic.cpcr;

import com.dravera.pas.hal.builder.runtimemodel.logic.cpcr.caches.ChannelCache;
import com.dravera.pas.hal.builder.runtimemodel.logic.cpcr.caches.ChannelBBackEndCache;
import com.dravera.pas.platform.model.Project;
import com.dravera.ssp.compiler.backend.interfaces.IBackendOutput;
import com.dravera.ssp.compiler.constants.EChannelIDs;

/**
 * Runs the channel B back-end compiler for a runtime entity.
 */
public class ChannelBBackEndController extends BackEndController {

	@Override
	protected ChannelCache<IBackendOutput> getCache(final Project project) {
		// A distinct map from channel A's, so equal resource keys of the two channels never
		// overwrite each other.
		return ChannelBBackEndCache.getInstance(project);
	}

	@Override
	protected EChannelIDs getChannel() {
		return EChannelIDs.CHANNEL_B;
	}
}
