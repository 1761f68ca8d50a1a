/*
 * Binds the shared back-end compile to channel A: compile and compileIfChanged pick the entity's
 * channel A front-end output and cache the result per project.
 */
package com.dravera.pas.hal.builder.runtimemodel.logic.cpcr;

import com.dravera.pas.hal.builder.runtimemodel.logic.cpcr.caches.ChannelCache;
import com.dravera.pas.hal.builder.runtimemodel.logic.cpcr.caches.ChannelABackEndCache;
import com.dravera.pas.platform.model.Project;
import com.dravera.ssp.compiler.backend.interfaces.IBackendOutput;
import com.dravera.ssp.compiler.constants.EChannelIDs;

/**
 * Runs the channel A back-end compiler for a runtime entity.
 */
public class ChannelABackEndController extends BackEndController {

	@Override
	protected ChannelCache<IBackendOutput> getCache(final Project project) {
		// Kept apart from channel B's cache, since both channels store their outputs under the
		// same device-and-resource key.
		return ChannelABackEndCache.getInstance(project);
	}

	@Override
	protected EChannelIDs getChannel() {
		return EChannelIDs.CHANNEL_A;
	}
}
