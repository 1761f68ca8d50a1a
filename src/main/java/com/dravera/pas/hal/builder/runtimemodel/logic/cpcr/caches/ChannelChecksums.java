package com.dravera.pas.hal.builder.runtimemodel.logic.cpcr.caches;

import com.dravera.pas.platform.model.Project;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The checksums of the compiled resources of a project, per channel, keyed by device ID, "+" and
 * the resource's SSP name. Set by the runtime model build, read by the runtime document build.
 */
public final class ChannelChecksums {

	private static final Map<Project, ChannelChecksums> INSTANCES = new WeakHashMap<Project, ChannelChecksums>();

	private final Map<String, String> channelACrcs = new HashMap<String, String>();
	private final Map<String, String> channelBCrcs = new HashMap<String, String>();

	private ChannelChecksums() {
	}

	/**
	 * @return the project's checksums, created on first use
	 */
	public static synchronized ChannelChecksums getInstance(final Project project) {
		return INSTANCES.computeIfAbsent(project, p -> new ChannelChecksums());
	}

	/**
	 * Drops all checksums.
	 */
	public synchronized void reset() {
		channelACrcs.clear();
		channelBCrcs.clear();
	}

	public synchronized void setChannelACrc(final String key, final String crc) {
		channelACrcs.put(key, crc);
	}

	public synchronized String getChannelACrc(final String key) {
		return channelACrcs.get(key);
	}

	public synchronized void setChannelBCrc(final String key, final String crc) {
		channelBCrcs.put(key, crc);
	}

	public synchronized String getChannelBCrc(final String key) {
		return channelBCrcs.get(key);
	}
}
