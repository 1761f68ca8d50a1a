package com.dravera.pas.hal.builder.runtimemodel.systementities.systementities;

import org.eclipse.emf.ecore.EObject;

/**
 * The protection property of a HAL POU.
 */
public interface PouProtectionProperty extends EObject {

	/**
	 * @return the protection status of the POU's source
	 */
	ProtectionStatus getProtectionStatus();
}
