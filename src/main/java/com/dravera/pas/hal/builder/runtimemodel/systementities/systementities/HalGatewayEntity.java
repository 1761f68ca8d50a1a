package com.dravera.pas.hal.builder.runtimemodel.systementities.systementities;

import com.dravera.pas.sspbuildsystem.model.ISystemEntity;

import org.eclipse.emf.ecore.EObject;

/**
 * The gateway system entity of a device (standard or fail-safe), through which its runtime
 * entity is configured.
 */
public interface HalGatewayEntity extends ISystemEntity, EObject {

	/**
	 * @return the instance name, the ST or the FS gateway instance name
	 */
	String getInstanceName();
}
