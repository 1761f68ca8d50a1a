package com.dravera.pas.hal.builder.runtimemodel.logic;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The rung-to-line maps of the ladder POUs of a build, by upper-cased POU name. Each map holds,
 * per rung label, the first and last line of the rung's code in the generated IL. Mapped to the
 * project during the build.
 */
public class iec1131LocationInfoCodeMap {

	private final Map<String, Map<String, HashMap<Integer, Integer>>> locationInfo = new HashMap<String, Map<String, HashMap<Integer, Integer>>>();

	/**
	 * Creates an empty map for the POU, replacing an earlier one, and returns it to be filled.
	 *
	 * @param pouName the POU name
	 * @return the new, empty map
	 */
	public Map<String, HashMap<Integer, Integer>> createNewMappingFor(final String pouName) {
		final Map<String, HashMap<Integer, Integer>> mapping = new HashMap<String, HashMap<Integer, Integer>>();
		locationInfo.put(pouName.toUpperCase(Locale.ROOT), mapping);
		return mapping;
	}

	/**
	 * @param pouName the upper-cased POU name
	 * @return the POU's map, or null if none was created
	 */
	public Map<String, HashMap<Integer, Integer>> getLocinfoFor(final String pouName) {
		return locationInfo.get(pouName);
	}
}
