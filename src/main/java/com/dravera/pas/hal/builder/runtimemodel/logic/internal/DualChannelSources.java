package com.dravera.pas.hal.builder.runtimemodel.logic.internal;

import com.dravera.ssp.compiler.frontend.interfaces.ISourceDocument;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Source documents for the two channels: channel A (standard and fail-safe resources) and
 * channel B (fail-safe resources only).
 */
public class DualChannelSources {

	private final List<ISourceDocument> chASources = new ArrayList<ISourceDocument>();
	private final List<ISourceDocument> chBSources = new ArrayList<ISourceDocument>();

	public DualChannelSources() {
	}

	public DualChannelSources(final Collection<ISourceDocument> chASources,
			final Collection<ISourceDocument> chBSources) {
		addChASources(chASources);
		addChBSources(chBSources);
	}

	public void addChASources(final Collection<ISourceDocument> sources) {
		chASources.addAll(sources);
	}

	public void addChBSources(final Collection<ISourceDocument> sources) {
		chBSources.addAll(sources);
	}

	/**
	 * @return the live list of channel A sources
	 */
	public List<ISourceDocument> getChASources() {
		return chASources;
	}

	/**
	 * @return the live list of channel B sources
	 */
	public List<ISourceDocument> getChBSources() {
		return chBSources;
	}

	/**
	 * @return the first channel A source, or null; for holders of one document per channel
	 */
	public ISourceDocument getChASource() {
		return chASources.isEmpty() ? null : chASources.get(0);
	}

	/**
	 * @return the first channel B source, or null; for holders of one document per channel
	 */
	public ISourceDocument getChBSource() {
		return chBSources.isEmpty() ? null : chBSources.get(0);
	}
}
