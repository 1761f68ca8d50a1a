package com.dravera.pas.hal.builder.runtimemodel.logic;

import com.dravera.pas.hal.AstController;
import com.dravera.pas.hal.iec1131parsers.node.PElem;
import com.dravera.pas.hal.pouusetree.IPOUUsageNode;
import com.dravera.pas.platform.deployment2.logic.PLCResource;
import com.dravera.pas.platform.interaspect.interfaceModel.IMInterface;
import com.dravera.pas.services.core.logic.interfaces.ISSPDevice;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;

/**
 * Checks deployed code against the restrictions of the devices it runs on. A violation is
 * reported by an IllegalStateException whose message is the text for the user.
 */
public interface IRestrictedDeviceValidator {

	/**
	 * Validates the deployed runtime programs.
	 *
	 * @param astController the project's AST controller
	 * @param deviceMap the device of each runtime program
	 * @param imToElementIdMap the IDs of the POUs deployed with each runtime program
	 * @param useNodeTree the root of the POU use tree
	 * @throws IllegalStateException on a violation
	 */
	void validate(AstController astController, Map<IMInterface, ISSPDevice> deviceMap,
			Map<IMInterface, Collection<String>> imToElementIdMap, IPOUUsageNode useNodeTree)
			throws IllegalStateException;

	/**
	 * Validates one element about to be deployed to the given devices and resources.
	 *
	 * @param astController the project's AST controller
	 * @param selectedElement the element to deploy
	 * @param devicesAndResourcesMap the target resources by device
	 * @param useNodeTree the root of the POU use tree
	 * @throws IllegalStateException on a violation
	 */
	void validate(AstController astController, PElem selectedElement,
			Map<ISSPDevice, HashSet<PLCResource>> devicesAndResourcesMap, IPOUUsageNode useNodeTree)
			throws IllegalStateException;
}
