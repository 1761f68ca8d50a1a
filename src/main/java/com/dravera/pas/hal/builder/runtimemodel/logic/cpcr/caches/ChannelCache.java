package com.dravera.pas.hal.builder.runtimemodel.logic.cpcr.caches;

import java.util.HashMap;
import java.util.Map;

/**
 * A compiler cache of one project: the last output of each resource, with the checksum of the
 * input it was compiled from, so an unchanged resource is not compiled again.
 *
 * @param <T> the type of the compiler output
 */
public abstract class ChannelCache<T> {

	private final Map<String, String> checksums = new HashMap<String, String>();
	private final Map<String, T> outputs = new HashMap<String, T>();

	/**
	 * @param key the resource key
	 * @param checksum the checksum of the current input
	 * @return the cached output if it was compiled from an input with this checksum, else null
	 */
	public synchronized T get(final String key, final String checksum) {
		if (checksum == null || !checksum.equals(checksums.get(key))) {
			return null;
		}
		return outputs.get(key);
	}

	/**
	 * Caches the output compiled from an input with the checksum, replacing the resource's entry.
	 */
	public synchronized void put(final String key, final String checksum, final T output) {
		checksums.put(key, checksum);
		outputs.put(key, output);
	}

	/**
	 * Drops every entry.
	 */
	public synchronized void clearCache() {
		checksums.clear();
		outputs.clear();
	}
}
