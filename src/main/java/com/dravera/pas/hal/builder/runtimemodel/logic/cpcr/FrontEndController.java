package com.dravera.pas.hal.builder.runtimemodel.logic.cpcr;

import com.dravera.pas.hal.builder.runtimemodel.logic.UdpTaskConfiguration;
import com.dravera.pas.hal.builder.runtimemodel.logic.cpcr.caches.ChannelCache;
import com.dravera.pas.platform.deployment2.logic.PLCResource;
import com.dravera.pas.platform.model.Project;
import com.dravera.ssp.compiler.constants.EChannelIDs;
import com.dravera.ssp.compiler.frontend.RuntimeConfigGenerator;
import com.dravera.ssp.compiler.frontend.interfaces.IRuntimeConfigGeneratorOutput;
import com.dravera.ssp.compiler.frontend.interfaces.ISourceDocument;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Runs the front-end compiler of one channel for a resource, reusing the cached output when the
 * resource's checksum has not changed.
 */
public abstract class FrontEndController {

	/**
	 * Compiles the resource and caches the output under its checksum.
	 *
	 * @param project the project
	 * @param sources the control POU sources
	 * @param diagDocs the diagnostic sources
	 * @param pseudoDocs the pseudo POU sources
	 * @param configDoc the configuration source
	 * @param resource the resource
	 * @param resourceCRC the checksum of the resource's input
	 * @param udpTaskConfiguration the UDP usage of the resource's tasks
	 * @return the compiler output
	 */
	public IRuntimeConfigGeneratorOutput compile(final Project project, final Collection<ISourceDocument> sources,
			final Collection<ISourceDocument> diagDocs, final Collection<ISourceDocument> pseudoDocs,
			final ISourceDocument configDoc, final PLCResource resource, final String resourceCRC,
			final UdpTaskConfiguration udpTaskConfiguration) {
		final IRuntimeConfigGeneratorOutput output = runFrontEnd(project, sources, diagDocs, pseudoDocs, configDoc,
				resource, udpTaskConfiguration);
		if (output != null) {
			getCache(project).put(CpcrUtils.getResourceKey(resource), resourceCRC, output);
		}
		return output;
	}

	/**
	 * Returns the cached output if it was compiled from an input with the same checksum, and
	 * compiles otherwise. The parameters are those of compile.
	 */
	public IRuntimeConfigGeneratorOutput compileIfChanged(final Project project,
			final Collection<ISourceDocument> sources, final Collection<ISourceDocument> diagDocs,
			final Collection<ISourceDocument> pseudoDocs, final ISourceDocument configDoc,
			final PLCResource resource, final String resourceCRC, final UdpTaskConfiguration udpTaskConfiguration) {
		final IRuntimeConfigGeneratorOutput cached = getCache(project).get(CpcrUtils.getResourceKey(resource),
				resourceCRC);
		if (cached != null) {
			return cached;
		}
		return compile(project, sources, diagDocs, pseudoDocs, configDoc, resource, resourceCRC,
				udpTaskConfiguration);
	}

	/**
	 * @return the channel's cache of the project
	 */
	protected abstract ChannelCache<IRuntimeConfigGeneratorOutput> getCache(Project project);

	/**
	 * @return the channel the controller compiles for
	 */
	protected abstract EChannelIDs getChannel();

	/**
	 * Calls the channel's front-end compiler with the control POU and diagnostic sources, the
	 * pseudo POUs and the configuration.
	 */
	private IRuntimeConfigGeneratorOutput runFrontEnd(final Project project,
			final Collection<ISourceDocument> sources, final Collection<ISourceDocument> diagDocs,
			final Collection<ISourceDocument> pseudoDocs, final ISourceDocument configDoc,
			final PLCResource resource, final UdpTaskConfiguration udpTaskConfiguration) {
		final List<ISourceDocument> documents = new ArrayList<ISourceDocument>(sources);
		documents.addAll(diagDocs);
		return RuntimeConfigGenerator.generate(getChannel(), documents, pseudoDocs, configDoc);
	}
}
