package com.dravera.pas.hal.builder.runtimemodel.systementities.systementities.impl;

import com.dravera.pas.hal.builder.runtimemodel.logic.CompilerInput;
import com.dravera.pas.hal.builder.runtimemodel.systementities.systementities.HalGatewayEntity;
import com.dravera.pas.hal.builder.runtimemodel.systementities.systementities.HalRuntimeEntity;
import com.dravera.pas.hal.builder.runtimemodel.systementities.systementities.SystementitiesPackage;
import com.dravera.pas.platform.deployment2.logic.PLCResource;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of {@link HalRuntimeEntity}. Besides the entity's data it keeps the front-end
 * compiler inputs of its resource for the back-end compile, and the compiler output after it.
 */
public class HalRuntimeEntityImpl extends SystemEntityImpl implements HalRuntimeEntity {

	private PLCResource resource;
	private HalGatewayEntity gatewayEntity;
	private int numberOfChannelsEntityRunsOn = 1;
	private Object compilerOutput;
	private final List<CompilerInput> compilerInputs = new ArrayList<CompilerInput>();

	public HalRuntimeEntityImpl() {
		super(SystementitiesPackage.HAL_RUNTIME_ENTITY);
	}

	@Override
	public PLCResource getResource() {
		return resource;
	}

	public void setResource(final PLCResource resource) {
		this.resource = resource;
	}

	@Override
	public HalGatewayEntity getGatewayEntity() {
		return gatewayEntity;
	}

	public void setGatewayEntity(final HalGatewayEntity gatewayEntity) {
		this.gatewayEntity = gatewayEntity;
	}

	@Override
	public int getNumberOfChannelsEntityRunsOn() {
		return numberOfChannelsEntityRunsOn;
	}

	public void setNumberOfChannelsEntityRunsOn(final int numberOfChannelsEntityRunsOn) {
		this.numberOfChannelsEntityRunsOn = numberOfChannelsEntityRunsOn;
	}

	@Override
	public Object getCompilerOutput() {
		return compilerOutput;
	}

	public void setCompilerOutput(final Object compilerOutput) {
		this.compilerOutput = compilerOutput;
	}

	/**
	 * @return the live list of the front-end compiler inputs of the entity's resource
	 */
	public List<CompilerInput> getCompilerInputs() {
		return compilerInputs;
	}
}
