/*
 * Creates gateway entity objects typed by HAL_GATEWAY_ENTITY; all their data is held in the Java
 * fields inherited from SystemEntityImpl.
 */
package com.dravera.pas.hal.builder.runtimemodel.systementities.systementities.impl;

import com.dravera.pas.hal.builder.runtimemodel.systementities.systementities.HalGatewayEntity;
import com.dravera.pas.hal.builder.runtimemodel.systementities.systementities.SystementitiesPackage;

/**
 * Implementation of {@link HalGatewayEntity}.
 */
public class HalGatewayEntityImpl extends SystemEntityImpl implements HalGatewayEntity {

	public HalGatewayEntityImpl() {
		super(SystementitiesPackage.HAL_GATEWAY_ENTITY);
	}
}
