package com.dravera.pas.hal.builder.runtimemodel.logic.internal;

import com.dravera.pas.hal.builder.runtimemodel.logic.BuilderUtility;
import com.dravera.pas.hal.builder.runtimemodel.logic.CompilerInput;
import com.dravera.pas.hal.builder.runtimemodel.systementities.systementities.impl.HalGatewayEntityImpl;
import com.dravera.pas.hal.builder.runtimemodel.systementities.systementities.impl.HalRuntimeEntityImpl;
import com.dravera.pas.hal.builder.runtimemodel.systementities.systementities.impl.SystemEntityImpl;
import com.dravera.pas.platform.deployment2.logic.DeploymentUtilities;
import com.dravera.pas.platform.deployment2.logic.PLCResource;
import com.dravera.pas.platform.logic.resources.IPasProject;
import com.dravera.pas.services.core.logic.SystemEntityNames;
import com.dravera.pas.sspbuildsystem.model.ISystemEntity;
import com.dravera.pas.sspbuildsystem.model.PilzDevice;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Creates the system entities of a built device: one runtime entity per built resource and one
 * gateway entity per kind (standard, fail-safe) the runtimes are reached through.
 */
public class SystemEntitiesFactory {

	/**
	 * The inputs are matched to the device's resources in the order buildDevice built them: the
	 * resources with runtime programs, standard ones to the channel A inputs, fail-safe ones to
	 * the FS inputs.
	 *
	 * @param project the project
	 * @param device the device
	 * @param chAInputs the compiler inputs of the standard resources
	 * @param fsInputs the compiler inputs of the fail-safe resources
	 * @param pouProvider the provider of generated POUs
	 * @return the new entities
	 */
	public Collection<ISystemEntity> createEntities(final IPasProject project, final PilzDevice device,
			final List<CompilerInput> chAInputs, final List<CompilerInput> fsInputs,
			final GeneratedPOUProvider pouProvider) {
		final Collection<ISystemEntity> entities = new ArrayList<ISystemEntity>();
		final Iterator<CompilerInput> stInputIt = chAInputs.iterator();
		final Iterator<CompilerInput> fsInputIt = fsInputs.iterator();
		HalGatewayEntityImpl stGateway = null;
		HalGatewayEntityImpl fsGateway = null;

		for (final PLCResource resource : DeploymentUtilities.getResources(project, device.getDeviceName())) {
			if (!BuilderUtility.resourceHasRTPs(resource, pouProvider)) {
				continue;
			}
			final boolean isFS = resource.isFS();
			final Iterator<CompilerInput> inputIt = isFS ? fsInputIt : stInputIt;
			if (!inputIt.hasNext()) {
				continue;
			}

			HalGatewayEntityImpl gateway = isFS ? fsGateway : stGateway;
			if (gateway == null) {
				gateway = new HalGatewayEntityImpl();
				gateway.setEntityName(
						isFS ? SystemEntityNames.FS_PLC_GATEWAY_ENTITY : SystemEntityNames.ST_PLC_GATEWAY_ENTITY);
				gateway.setInstanceName(
						isFS ? XmlDocUtils.getFsGatewayInstanceName() : XmlDocUtils.getStGatewayInstanceName());
				initEntity(gateway, device);
				entities.add(gateway);
				if (isFS) {
					fsGateway = gateway;
				} else {
					stGateway = gateway;
				}
			}

			final HalRuntimeEntityImpl runtime = new HalRuntimeEntityImpl();
			runtime.setEntityName(
					isFS ? SystemEntityNames.FS_PLC_RUNTIME_ENTITY : SystemEntityNames.ST_PLC_RUNTIME_ENTITY);
			runtime.setInstanceName(
					isFS ? XmlDocUtils.getFsRuntimeInstanceName() : XmlDocUtils.getStRuntimeInstanceName());
			initEntity(runtime, device);
			runtime.setResource(resource);
			runtime.setGatewayEntity(gateway);
			// A fail-safe runtime runs on channels A and B.
			runtime.setNumberOfChannelsEntityRunsOn(isFS ? 2 : 1);
			runtime.getCompilerInputs().add(inputIt.next());
			entities.add(runtime);
		}
		return entities;
	}

	private void initEntity(final SystemEntityImpl entity, final PilzDevice device) {
		entity.setParentDevice(device);
		entity.setLogicalId(device.getDeviceName() + '.' + entity.getInstanceName());
	}
}
