package com.dravera.pas.hal.builder.runtimemodel.logic.cpcr;

import com.dravera.pas.hal.builder.runtimemodel.logic.CompilerInput;
import com.dravera.pas.hal.builder.runtimemodel.logic.cpcr.caches.ChannelCache;
import com.dravera.pas.hal.builder.runtimemodel.systementities.systementities.impl.HalRuntimeEntityImpl;
import com.dravera.pas.platform.model.Project;
import com.dravera.ssp.compiler.backend.BackendCompiler;
import com.dravera.ssp.compiler.backend.interfaces.IBackendOutput;
import com.dravera.ssp.compiler.common.errors.BackendControllerException;
import com.dravera.ssp.compiler.constants.EChannelIDs;
import com.dravera.ssp.compiler.constants.ETargetDevice;
import com.dravera.ssp.compiler.frontend.interfaces.IFrontendOutput;
import com.dravera.ssp.compiler.frontend.interfaces.IRuntimeConfigGeneratorOutput;

import java.io.File;
import java.util.Collection;
import java.util.Collections;

/**
 * Runs the back-end compiler of one channel for a runtime entity, reusing the cached output when
 * the checksum of the entity's resource has not changed.
 */
public abstract class BackEndController {

	/**
	 * Compiles the entity's front-end output and caches the result under the checksum.
	 *
	 * @param project the project
	 * @param runtimeEntity the runtime entity
	 * @param targetDevice the target the channel is compiled for
	 * @param buildDirectory the directory of the generated files
	 * @param resourceCRC the checksum of the resource's input
	 * @param firmwareVersion the device's firmware release cycle number
	 * @param hwOrderNumber the device's order number
	 * @return the back-end output
	 * @throws BackendControllerException if the compile fails
	 */
	public IBackendOutput compile(final Project project, final HalRuntimeEntityImpl runtimeEntity,
			final ETargetDevice targetDevice, final String buildDirectory, final String resourceCRC,
			final int firmwareVersion, final String hwOrderNumber) throws BackendControllerException {
		final IBackendOutput output = runBackEnd(runtimeEntity, targetDevice);
		getCache(project).put(CpcrUtils.getResourceKey(runtimeEntity.getResource()), resourceCRC, output);
		return output;
	}

	/**
	 * Returns the cached output if it was compiled from an input with the same checksum, and
	 * compiles otherwise. The parameters are those of compile.
	 */
	public IBackendOutput compileIfChanged(final Project project, final HalRuntimeEntityImpl runtimeEntity,
			final ETargetDevice targetDevice, final String buildDirectory, final String resourceCRC,
			final int firmwareVersion, final String hwOrderNumber) throws BackendControllerException {
		final IBackendOutput cached = getCache(project).get(CpcrUtils.getResourceKey(runtimeEntity.getResource()),
				resourceCRC);
		if (cached != null) {
			return cached;
		}
		return compile(project, runtimeEntity, targetDevice, buildDirectory, resourceCRC, firmwareVersion,
				hwOrderNumber);
	}

	/**
	 * Compiles the front-end outputs of an online change into the output directory, which is
	 * created if missing; nothing is cached.
	 *
	 * @param targetDevice the target the channel is compiled for
	 * @param frontendOutputs the front-end outputs of the changed POUs
	 * @param outputDirectory the directory of the generated files
	 * @param firmwareVersion the device's firmware release cycle number
	 * @return the back-end output
	 * @throws BackendControllerException if the compile fails
	 */
	public IBackendOutput onlineChangeCompile(final ETargetDevice targetDevice,
			final Collection<IFrontendOutput> frontendOutputs, final String outputDirectory, final int firmwareVersion)
			throws BackendControllerException {
		if (!new File(outputDirectory).isDirectory() && !new File(outputDirectory).mkdirs()) {
			throw new BackendControllerException("Cannot create " + outputDirectory, Collections.<Exception>emptyList()); //$NON-NLS-1$
		}
		return BackendCompiler.compile(targetDevice, getChannel(), null, null, frontendOutputs,
				Collections.emptyList(), Collections.emptyList());
	}

	/**
	 * @return the channel's cache of the project
	 */
	protected abstract ChannelCache<IBackendOutput> getCache(Project project);

	/**
	 * @return the channel the controller compiles
	 */
	protected abstract EChannelIDs getChannel();

	/**
	 * Calls the channel's back-end compiler with the channel's front-end output of the entity's resource.
	 */
	private IBackendOutput runBackEnd(final HalRuntimeEntityImpl runtimeEntity, final ETargetDevice targetDevice)
			throws BackendControllerException {
		for (final CompilerInput input : runtimeEntity.getCompilerInputs()) {
			for (final IRuntimeConfigGeneratorOutput output : input.getOutputs()) {
				if (output.getChannel() == getChannel()) {
					return BackendCompiler.compile(targetDevice, getChannel(), output.getConfigurationName(),
							output.getResourceName(), output.getPous(), output.getProgramInstances(),
							output.getVarConfigs());
				}
			}
		}
		throw new BackendControllerException("No front-end output of " + getChannel() + " for " //$NON-NLS-1$ //$NON-NLS-2$
				+ runtimeEntity.getEntityName(), Collections.<Exception>emptyList());
	}
}
