package com.dravera.pas.hal.builder.runtimemodel.systementities.systementities;

import com.dravera.pas.platform.deployment2.logic.PLCResource;
import com.dravera.pas.sspbuildsystem.model.ISystemEntity;

import org.eclipse.emf.ecore.EObject;

/**
 * The runtime system entity of a device: the compiled control program of one resource (standard
 * or fail-safe), with the gateway entity it is reached through.
 */
public interface HalRuntimeEntity extends ISystemEntity, EObject {

	/**
	 * @return the resource whose program this entity runs
	 */
	PLCResource getResource();

	/**
	 * @return the instance name, the ST or the FS runtime instance name
	 */
	String getInstanceName();

	/**
	 * @return the gateway entity of the same kind (ST or FS) on the device
	 */
	HalGatewayEntity getGatewayEntity();

	/**
	 * @return 1 for a standard runtime, 2 for a fail-safe runtime (channels A and B)
	 */
	int getNumberOfChannelsEntityRunsOn();

	/**
	 * @return the compiler output kept after the back-end compile, or null before
	 */
	Object getCompilerOutput();
}
