package com.dravera.pas.hal.builder.runtimemodel.logic;

import com.dravera.pas.platform.interaspect.interfaceModel.IMInterface;

/**
 * A generated runtime program of a task: an instance of a program type, deployed with an
 * interface.
 */
public interface IRuntimeProgram {

	/**
	 * @return the instance name
	 */
	String getName();

	/**
	 * @return the name of the program type
	 */
	String getTypeName();

	/**
	 * @return the interface the program is deployed with
	 */
	IMInterface getTaskBasedDeployableUnit();
}
