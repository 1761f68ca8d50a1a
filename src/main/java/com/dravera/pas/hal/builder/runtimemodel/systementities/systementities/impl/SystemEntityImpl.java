/*
 * Holds the common data of runtime and gateway entities in plain Java fields, not EMF features:
 * their EClasses declare none, so eGet, eSet and XMI saving do not reach these values.
 */
package com.dravera.pas.hal.builder.runtimemodel.systementities.systementities.impl;

import com.dravera.pas.sspbuildsystem.model.ILNSService;
import com.dravera.pas.sspbuildsystem.model.ISystemEntity;
import com.dravera.pas.sspbuildsystem.model.PilzDevice;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

/**
 * The common part of the builder's system entities: entity and instance name, logical id, the
 * device the entity belongs to and the services attached to it.
 */
public abstract class SystemEntityImpl extends DynamicEObjectImpl implements ISystemEntity {

	/**
	 * The names, the logical id and the device stay null until their setters are called.
	 */
	private String entityName;
	private String instanceName;
	private String logicalId;
	private PilzDevice parentDevice;
	/**
	 * Final and handed out as is by getServices, so callers add and remove services on this list
	 * directly; it starts empty, never null.
	 */
	private final List<ILNSService> services = new ArrayList<ILNSService>();

	protected SystemEntityImpl(final EClass eClass) {
		super(eClass);
	}

	public String getEntityName() {
		return entityName;
	}

	public void setEntityName(final String entityName) {
		this.entityName = entityName;
	}

	public String getInstanceName() {
		return instanceName;
	}

	public void setInstanceName(final String instanceName) {
		this.instanceName = instanceName;
	}

	public String getLogicalId() {
		return logicalId;
	}

	public void setLogicalId(final String logicalId) {
		this.logicalId = logicalId;
	}

	public PilzDevice getParentDevice() {
		return parentDevice;
	}

	public void setParentDevice(final PilzDevice parentDevice) {
		this.parentDevice = parentDevice;
	}

	public List<ILNSService> getServices() {
		return services;
	}
}
