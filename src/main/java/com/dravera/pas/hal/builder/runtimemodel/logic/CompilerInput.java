package com.dravera.pas.hal.builder.runtimemodel.logic;

import com.dravera.pas.hal.builder.runtimemodel.logic.internal.DualChannelSources;
import com.dravera.ssp.compiler.frontend.interfaces.IRuntimeConfigGeneratorOutput;
import com.dravera.ssp.compiler.frontend.interfaces.ISourceDocument;

import java.util.Collection;
import java.util.List;

/**
 * What the front-end compile of one resource produced, with the sources it was made from: the
 * compiler outputs (channel A first, then channel B, each only if it compiled without errors),
 * the configuration, pseudo POU, control POU and diagnostic documents, and the UDP task
 * configuration.
 */
public class CompilerInput {

	private final List<IRuntimeConfigGeneratorOutput> outputs;
	private final DualChannelSources configDocs;
	private final Collection<ISourceDocument> pseudoDocs;
	private final DualChannelSources rtpSources;
	private final Collection<ISourceDocument> diagDocs;
	private final UdpTaskConfiguration udpTaskConfiguration;

	public CompilerInput(final List<IRuntimeConfigGeneratorOutput> outputs, final DualChannelSources configDocs,
			final Collection<ISourceDocument> pseudoDocs, final DualChannelSources rtpSources,
			final Collection<ISourceDocument> diagDocs, final UdpTaskConfiguration udpTaskConfiguration) {
		this.outputs = outputs;
		this.configDocs = configDocs;
		this.pseudoDocs = pseudoDocs;
		this.rtpSources = rtpSources;
		this.diagDocs = diagDocs;
		this.udpTaskConfiguration = udpTaskConfiguration;
	}

	public List<IRuntimeConfigGeneratorOutput> getOutputs() {
		return outputs;
	}

	public DualChannelSources getConfigDocs() {
		return configDocs;
	}

	public Collection<ISourceDocument> getPseudoDocs() {
		return pseudoDocs;
	}

	public DualChannelSources getRtpSources() {
		return rtpSources;
	}

	public Collection<ISourceDocument> getDiagDocs() {
		return diagDocs;
	}

	public UdpTaskConfiguration getUdpTaskConfiguration() {
		return udpTaskConfiguration;
	}
}
