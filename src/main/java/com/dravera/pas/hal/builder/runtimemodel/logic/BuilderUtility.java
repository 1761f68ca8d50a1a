package com.dravera.pas.hal.builder.runtimemodel.logic;

import com.dravera.pas.hal.builder.runtimemodel.logic.codegen.aparams.channelA.VCCodeGenerator;
import com.dravera.pas.hal.builder.runtimemodel.logic.internal.DualChannelSources;
import com.dravera.pas.hal.builder.runtimemodel.logic.internal.GeneratedPOUProvider;
import com.dravera.pas.hal.builder.runtimemodel.systementities.systementities.HalPouSource;
import com.dravera.pas.hal.builder.runtimemodel.systementities.systementities.ProtectionStatus;
import com.dravera.pas.iec1131.aparameters.control.AParamDAO;
import com.dravera.pas.platform.deployment2.deploymentModel.Task;
import com.dravera.pas.platform.deployment2.logic.DeploymentUtilities;
import com.dravera.pas.platform.deployment2.logic.PLCResource;
import com.dravera.pas.platform.logic.resources.IPasProject;
import com.dravera.pas.platform.model.Project;
import com.dravera.pas.platform.model.visitors.ChildrenByTypeCollector;
import com.dravera.pas.platform.model.visitors.IPBaseObjectCollector;
import com.dravera.ssp.compiler.constants.EDocumentType;
import com.dravera.ssp.compiler.constants.EProtectionState;
import com.dravera.ssp.compiler.frontend.interfaces.ISourceDocument;
import com.dravera.ssp.compiler.frontend.model.source.TextDocument;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Helpers of the runtime model build.
 */
public final class BuilderUtility {

	private BuilderUtility() {
	}

	/**
	 * Adds every HalPouSource of the project to the list.
	 *
	 * @param list the list to fill
	 * @param project the project
	 */
	public static void getHalSourceObjects(final List<HalPouSource> list, final Project project) {
		final ChildrenByTypeCollector collector = new ChildrenByTypeCollector(HalPouSource.class);
		project.accept(collector);
		for (final Object object : ((IPBaseObjectCollector) collector).getResult()) {
			list.add((HalPouSource) object);
		}
	}

	/**
	 * Returns the base name, or the base name followed by the lowest number from 1 on, that is not
	 * in use, ignoring case.
	 *
	 * @param baseName the wanted name
	 * @param usedNames the names in use
	 * @return the unique name
	 */
	public static String getUniqueName(final String baseName, final Collection<String> usedNames) {
		String name = baseName;
		for (int i = 1; isNameUsed(name, usedNames); i++) {
			name = baseName + i;
		}
		return name;
	}

	private static boolean isNameUsed(final String name, final Collection<String> usedNames) {
		for (final String used : usedNames) {
			if (used.equalsIgnoreCase(name)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @return true if a task of the resource has a deployment or a generated runtime program
	 */
	public static boolean resourceHasRTPs(final PLCResource resource, final GeneratedPOUProvider pouProvider) {
		for (final Task task : resource.getTasks()) {
			if (DeploymentUtilities.getNoOfDeployments(task) > 0) {
				return true;
			}
			for (final IRuntimeProgram rtp : pouProvider.getRTPsForTask(task)) {
				if (rtp != null) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Read-protected sources are sealed for the compilers; all others are unprotected.
	 */
	public static EProtectionState getEProtectionState(final ProtectionStatus protectionStatus) {
		if (protectionStatus == ProtectionStatus.READ || protectionStatus == ProtectionStatus.READ_CERTIFY) {
			return EProtectionState.SEALED;
		}
		return EProtectionState.UNPROTECTED;
	}

	/**
	 * Creates the IEC 61131-3 configuration of the resource for both channels: one task per task
	 * of the resource, each running the instance of its pseudo POU. The diagnostic configuration
	 * is added to channel A only; the VAR_CONFIG section of the application parameters deployed to
	 * the resource to both.
	 *
	 * @param project the project
	 * @param resource the resource
	 * @param pseudoPOUs the pseudo POU of each task
	 * @param diagConfiguration the configuration text of the diagnostic code, may be null or empty
	 * @return the configuration documents, one per channel
	 */
	public static DualChannelSources getConfiguration(final IPasProject project, final PLCResource resource,
			final Map<Task, PseudoPOU> pseudoPOUs, final String diagConfiguration) {
		final StringBuilder resourceBody = new StringBuilder();
		for (final Entry<Task, PseudoPOU> entry : pseudoPOUs.entrySet()) {
			final String taskName = entry.getKey().getName();
			final String pseudoName = entry.getValue().getName();
			resourceBody.append("\n\t\tTASK ").append(taskName).append(';'); //$NON-NLS-1$
			resourceBody.append("\n\t\tPROGRAM ").append(pseudoName).append("_inst WITH ").append(taskName) //$NON-NLS-1$ //$NON-NLS-2$
					.append(" : ").append(pseudoName).append(';'); //$NON-NLS-1$
		}

		final String configName = resource.getInterfaceName();
		final String head = "CONFIGURATION " + configName + "\n\tRESOURCE " + resource.getResourceSSPName(); //$NON-NLS-1$ //$NON-NLS-2$

		String diagPart = ""; //$NON-NLS-1$
		if (diagConfiguration != null && !diagConfiguration.isEmpty()) {
			diagPart = "\n\t\t" + diagConfiguration; //$NON-NLS-1$
		}

		// The application parameters deployed to the resource, for both channels, after the resource.
		final String varConfig = new VCCodeGenerator(new AParamDAO(project)).generate(resource);
		final String tail = "\n\tEND_RESOURCE\n" + (varConfig == null ? "" : varConfig) + "END_CONFIGURATION\n"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

		final ISourceDocument chA = new TextDocument(configName, EDocumentType.CONFIGURATION,
				head + resourceBody + diagPart + tail);
		final ISourceDocument chB = new TextDocument(configName, EDocumentType.CONFIGURATION,
				head + resourceBody + tail);
		return new DualChannelSources(Collections.singletonList(chA), Collections.singletonList(chB));
	}
}
