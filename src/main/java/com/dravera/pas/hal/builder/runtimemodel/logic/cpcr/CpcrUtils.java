package com.dravera.pas.hal.builder.runtimemodel.logic.cpcr;

import com.dravera.pas.hal.builder.runtimemodel.logic.UdpTaskConfiguration;
import com.dravera.pas.platform.deployment2.logic.PLCResource;
import com.dravera.ssp.compiler.frontend.interfaces.ISourceDocument;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;

/**
 * Helpers of the compile-if-changed handling.
 */
public final class CpcrUtils {

	private static final char[] HEX = "0123456789ABCDEF".toCharArray(); //$NON-NLS-1$

	private CpcrUtils() {
	}

	/**
	 * @return the key of the resource in the caches: device ID, "+", resource SSP name
	 */
	public static String getResourceKey(final PLCResource resource) {
		return resource.getDevice().getID() + "+" + resource.getResourceSSPName(); //$NON-NLS-1$
	}

	/**
	 * Computes the checksum of everything a resource's front-end compile depends on: the control
	 * POU, diagnostic, pseudo POU, configuration and library sources in order, the UDP task
	 * configuration and the firmware version.
	 *
	 * @return the MD5 checksum as upper-case hex string
	 */
	public static String generateResourceCRC(final Collection<ISourceDocument> sources,
			final Collection<ISourceDocument> diagDocs, final Collection<ISourceDocument> pseudoDocs,
			final ISourceDocument configDoc, final Collection<ISourceDocument> libDocs,
			final UdpTaskConfiguration udpTaskConfiguration, final String firmwareVersion) {
		final MessageDigest md5;
		try {
			md5 = MessageDigest.getInstance("MD5"); //$NON-NLS-1$
		} catch (final NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
		update(md5, sources);
		update(md5, diagDocs);
		update(md5, pseudoDocs);
		if (configDoc != null) {
			update(md5, configDoc);
		}
		update(md5, libDocs);
		update(md5, String.valueOf(udpTaskConfiguration));
		update(md5, String.valueOf(firmwareVersion));

		final byte[] digest = md5.digest();
		final StringBuilder crc = new StringBuilder(digest.length * 2);
		for (final byte b : digest) {
			crc.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
		}
		return crc.toString();
	}

	private static void update(final MessageDigest md5, final Collection<ISourceDocument> documents) {
		if (documents != null) {
			for (final ISourceDocument document : documents) {
				update(md5, document);
			}
		}
	}

	private static void update(final MessageDigest md5, final ISourceDocument document) {
		update(md5, document.getVarContents());
		update(md5, document.getCodeContents());
	}

	private static void update(final MessageDigest md5, final String text) {
		// A separator after each part keeps "ab"+"c" apart from "a"+"bc".
		md5.update(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
		md5.update((byte) 0);
	}
}
