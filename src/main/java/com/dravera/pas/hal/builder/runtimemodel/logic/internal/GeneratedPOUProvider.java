package com.dravera.pas.hal.builder.runtimemodel.logic.internal;

import com.dravera.pas.hal.builder.runtimemodel.logic.IGeneratedFunctionBlock;
import com.dravera.pas.hal.builder.runtimemodel.logic.IRuntimeProgram;
import com.dravera.pas.platform.deployment2.deploymentModel.Task;
import com.dravera.pas.platform.deployment2.logic.PLCResource;
import com.dravera.pas.platform.interaspect.interfaceModel.IMInterface;
import com.dravera.pas.platform.logic.buildsystemprovider.BuildContext;
import com.dravera.ssp.compiler.frontend.interfaces.ISourceDocument;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

/**
 * Provides the code that other tools generate for a build: runtime programs of tasks with the
 * POUs deployed with them, extra POUs of a resource for each channel, and generated function
 * blocks (mergers and splitters). It is mapped to the project from preBuild to postBuild.
 * <p>
 * No code generator contributes to the build yet, so every query answers with nothing.
 */
public class GeneratedPOUProvider {

	private final BuildContext<?> context;

	/**
	 * @param context the context of the build the provider serves
	 */
	public GeneratedPOUProvider(final BuildContext<?> context) {
		this.context = context;
	}

	/**
	 * Drops what the generators kept of the last build.
	 */
	public static void postBuild() {
		// No generator keeps state between builds yet.
	}

	/**
	 * @return true if a container of generated code of several builds is in error
	 */
	public boolean doMultiBuildContainersContainErrors() {
		return false;
	}

	/**
	 * Runs the safety check of the contributed code after a device was built.
	 */
	public void performFinalContributedCodeSafetyCheck() {
		// Nothing is contributed, so there is nothing to check.
	}

	/**
	 * @return the generated runtime programs of the task; entries may be null
	 */
	public Collection<IRuntimeProgram> getRTPsForTask(final Task task) {
		return new ArrayList<IRuntimeProgram>();
	}

	/**
	 * @return the IDs of the POUs deployed with the task's generated runtime programs
	 */
	public Collection<String> collectDeployedPouIds(final Task task) {
		return new HashSet<String>();
	}

	/**
	 * @return true if a generator, not the builder, provides the POUs of the interface
	 */
	public boolean arePOUsForRTPHandledByExtensionPoint(final IMInterface rtp) {
		return false;
	}

	/**
	 * Collects the channel A sources generated for the resource whose names are not yet in the
	 * list; their names are added.
	 */
	public Collection<ISourceDocument> collectPOUs(final PLCResource resource, final Collection<String> pouNames) {
		return new ArrayList<ISourceDocument>();
	}

	/**
	 * Collects the channel B sources generated for the resource whose names are not yet in the
	 * list; their names are added.
	 */
	public Collection<ISourceDocument> collectBChannelPOUs(final PLCResource resource,
			final Collection<String> pouNames) {
		return new ArrayList<ISourceDocument>();
	}

	/**
	 * @return the generated function blocks of the resource
	 */
	public Collection<IGeneratedFunctionBlock> getGeneratedPous(final PLCResource resource) {
		return new ArrayList<IGeneratedFunctionBlock>();
	}

	/**
	 * @return true if generated library blocks of the resource call the FS project checksum
	 *         function
	 */
	public boolean isPssGetCheckSumfsProjectCalledInLibraryBlocks(final PLCResource resource) {
		return false;
	}
}
