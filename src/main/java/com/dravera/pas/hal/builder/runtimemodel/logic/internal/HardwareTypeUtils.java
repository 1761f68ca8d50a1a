package com.dravera.pas.hal.builder.runtimemodel.logic.internal;

import com.dravera.ssp.compiler.constants.EChannelIDs;
import com.dravera.ssp.compiler.constants.ETargetDevice;

/**
 * Maps a device's hardware to the targets its channels are compiled for.
 */
public final class HardwareTypeUtils {

	private HardwareTypeUtils() {
	}

	/**
	 * Returns the target of each channel, channel A first. The array always holds both channels;
	 * a standard resource uses the first entry only.
	 *
	 * @param hwOrderNumber the device's order number
	 * @param firmwareReleaseNumber the device's firmware release cycle number
	 * @return the targets, indexed by channel position
	 */
	public static TargetDeviceType[] getTargetDeviceTypes(final String hwOrderNumber,
			final int firmwareReleaseNumber) {
		final ETargetDevice device = getTargetDevice(hwOrderNumber, firmwareReleaseNumber);
		return new TargetDeviceType[] { new TargetDeviceType(device, EChannelIDs.CHANNEL_A),
				new TargetDeviceType(device, EChannelIDs.CHANNEL_B) };
	}

	private static ETargetDevice getTargetDevice(final String hwOrderNumber, final int firmwareReleaseNumber) {
		// One target device family is known to the builder so far; every device compiles for it.
		return ETargetDevice.PSSU_H;
	}
}
