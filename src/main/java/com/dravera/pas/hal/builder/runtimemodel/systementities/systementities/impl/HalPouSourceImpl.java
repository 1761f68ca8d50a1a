/*
 * Backs every HalPouSource getter by a reflective eGet on the matching feature of HAL_POU_SOURCE,
 * so values set with eSet or loaded from XMI are what the getters return.
 */
package com.dravera.pas.hal.builder.runtimemodel.systementities.systementities.impl;

import com.dravera.pas.hal.builder.runtimemodel.systementities.systementities.HalPouSource;
import com.dravera.pas.hal.builder.runtimemodel.systementities.systementities.POULanguage;
import com.dravera.pas.hal.builder.runtimemodel.systementities.systementities.PouProtectionProperty;
import com.dravera.pas.hal.builder.runtimemodel.systementities.systementities.SystementitiesPackage;

import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

/**
 * Implementation of {@link HalPouSource}; the feature values are kept by EMF.
 */
public class HalPouSourceImpl extends DynamicEObjectImpl implements HalPouSource {

	public HalPouSourceImpl() {
		super(SystementitiesPackage.HAL_POU_SOURCE);
	}

	@Override
	public String getId() {
		// String attributes stay null while unset.
		return (String) eGet(SystementitiesPackage.HAL_POU_SOURCE__ID);
	}

	@Override
	public String getName() {
		return (String) eGet(SystementitiesPackage.HAL_POU_SOURCE__NAME);
	}

	@Override
	public String getObjectType() {
		return (String) eGet(SystementitiesPackage.HAL_POU_SOURCE__OBJECT_TYPE);
	}

	@Override
	public POULanguage getLanguage() {
		// An unset enumeration attribute gives the first literal, here IL, rather than null.
		return (POULanguage) eGet(SystementitiesPackage.HAL_POU_SOURCE__LANGUAGE);
	}

	@Override
	public String getVarFileLocation() {
		return (String) eGet(SystementitiesPackage.HAL_POU_SOURCE__VAR_FILE_LOCATION);
	}

	@Override
	public String getSourceFileLocation() {
		return (String) eGet(SystementitiesPackage.HAL_POU_SOURCE__SOURCE_FILE_LOCATION);
	}

	@Override
	public PouProtectionProperty getPouProtectionProperty() {
		// Returns null while no protection property object is contained.
		return (PouProtectionProperty) eGet(SystementitiesPackage.HAL_POU_SOURCE__POU_PROTECTION_PROPERTY);
	}
}
