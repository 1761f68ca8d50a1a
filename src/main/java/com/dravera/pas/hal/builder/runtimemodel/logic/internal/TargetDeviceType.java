/*
 * Immutable pair of a target device and a channel ID, read back through its two getters.
 */
package com.dravera.pas.hal.builder.runtimemodel.logic.internal;

import com.dravera.ssp.compiler.constants.EChannelIDs;
import com.dravera.ssp.compiler.constants.ETargetDevice;

/**
 * The target device a channel's code is compiled for.
 */
public class TargetDeviceType {

	private final ETargetDevice targetDeviceType;
	private final EChannelIDs chid;

	/**
	 * Both arguments are stored as given, without null checks.
	 */
	public TargetDeviceType(final ETargetDevice targetDeviceType, final EChannelIDs chid) {
		this.targetDeviceType = targetDeviceType;
		this.chid = chid;
	}

	public ETargetDevice getTargetDeviceType() {
		return targetDeviceType;
	}

	public EChannelIDs getChid() {
		return chid;
	}
}
