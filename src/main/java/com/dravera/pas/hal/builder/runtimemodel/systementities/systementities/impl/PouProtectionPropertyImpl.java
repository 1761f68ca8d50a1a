/*
 * Reads the protection status reflectively from the only attribute of POU_PROTECTION_PROPERTY;
 * such an object is nested in a HalPouSource through its containment reference
 * pouProtectionProperty.
 */
package com.dravera.pas.hal.builder.runtimemodel.systementities.systementities.impl;

import com.dravera.pas.hal.builder.runtimemodel.systementities.systementities.PouProtectionProperty;
import com.dravera.pas.hal.builder.runtimemodel.systementities.systementities.ProtectionStatus;
import com.dravera.pas.hal.builder.runtimemodel.systementities.systementities.SystementitiesPackage;

import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

/**
 * Implementation of {@link PouProtectionProperty}; the feature values are kept by EMF.
 */
public class PouProtectionPropertyImpl extends DynamicEObjectImpl implements PouProtectionProperty {

	public PouProtectionPropertyImpl() {
		super(SystementitiesPackage.POU_PROTECTION_PROPERTY);
	}

	@Override
	public ProtectionStatus getProtectionStatus() {
		// While unset, this yields UNPROTECTED, the first literal, not null.
		return (ProtectionStatus) eGet(SystementitiesPackage.POU_PROTECTION_PROPERTY__PROTECTION_STATUS);
	}
}
