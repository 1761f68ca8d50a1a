package com.dravera.pas.hal.builder.runtimemodel.logic.xml;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * Gathers what identifies one node of the LNS variable access tree (its name space path, access
 * information, type and access mode) and folds it into the configuration ID of the tree. A clone
 * continues the path of its original without changing it.
 */
public class CrcInformationCollector implements Cloneable {

	private static final char[] HEX = "0123456789ABCDEF".toCharArray(); //$NON-NLS-1$

	private List<String> namespaceParts = new ArrayList<String>();
	private byte[] accessInfo = new byte[0];
	private String type = ""; //$NON-NLS-1$
	private String service = ""; //$NON-NLS-1$

	/**
	 * Appends a name to the name space path.
	 */
	public void addNamespacePart(final String part) {
		namespaceParts.add(part);
	}

	public void setAccessInfo(final byte[] accessInfo) {
		this.accessInfo = accessInfo == null ? new byte[0] : accessInfo.clone();
	}

	public void setType(final String type) {
		this.type = type;
	}

	public void setService(final String service) {
		this.service = service;
	}

	/**
	 * XORs the MD5 digest of the collected node data into the given configuration ID.
	 *
	 * @param configId the configuration ID so far as hex string; empty at the start
	 * @return the new configuration ID as upper-case hex string
	 * @throws NoSuchAlgorithmException if MD5 is not available
	 */
	public String xorWith(final String configId) throws NoSuchAlgorithmException {
		final MessageDigest md5 = MessageDigest.getInstance("MD5"); //$NON-NLS-1$
		md5.update(String.join(".", namespaceParts).getBytes(StandardCharsets.UTF_8)); //$NON-NLS-1$
		md5.update(accessInfo);
		md5.update(String.valueOf(type).getBytes(StandardCharsets.UTF_8));
		md5.update(String.valueOf(service).getBytes(StandardCharsets.UTF_8));
		final byte[] digest = md5.digest();

		final StringBuilder result = new StringBuilder(digest.length * 2);
		for (int i = 0; i < digest.length; i++) {
			int value = digest[i] & 0xFF;
			if (configId != null && configId.length() >= 2 * i + 2) {
				value ^= Integer.parseInt(configId.substring(2 * i, 2 * i + 2), 16);
			}
			result.append(HEX[value >> 4]).append(HEX[value & 0x0F]);
		}
		return result.toString();
	}

	@Override
	public Object clone() {
		try {
			final CrcInformationCollector copy = (CrcInformationCollector) super.clone();
			copy.namespaceParts = new ArrayList<String>(namespaceParts);
			copy.accessInfo = accessInfo.clone();
			return copy;
		} catch (final CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
