package com.dravera.pas.hal.builder.runtimemodel.logic;

/**
 * Reads the major and minor number out of a firmware version text such as "1.9.2" or "V1.5".
 */
public class FirmwareVersionCollector {

	/**
	 * The numbers of a firmware version.
	 */
	public static class FirmwareVersionInfo {
		public int majorVersionNumber;
		public int minorVersionNumber;
	}

	/**
	 * @param firmwareVersion the version text, optionally starting with "V"
	 * @return the major and minor number
	 * @throws NumberFormatException if the text has no numeric major and minor part
	 */
	public FirmwareVersionInfo extractVersionInformation(final String firmwareVersion) throws NumberFormatException {
		if (firmwareVersion == null) {
			throw new NumberFormatException("No firmware version"); //$NON-NLS-1$
		}
		String version = firmwareVersion.trim();
		if (version.startsWith("V") || version.startsWith("v")) { //$NON-NLS-1$ //$NON-NLS-2$
			version = version.substring(1);
		}
		final String[] parts = version.split("\\."); //$NON-NLS-1$
		if (parts.length < 2) {
			throw new NumberFormatException("Invalid firmware version: " + firmwareVersion); //$NON-NLS-1$
		}
		final FirmwareVersionInfo info = new FirmwareVersionInfo();
		info.majorVersionNumber = Integer.parseInt(parts[0].trim());
		info.minorVersionNumber = Integer.parseInt(parts[1].trim());
		return info;
	}
}
