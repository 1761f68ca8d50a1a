package com.dravera.pas.hal.builder.runtimemodel.logic;

import com.dravera.pas.hal.AstController;
import com.dravera.pas.hal.builder.runtimemodel.logic.FirmwareVersionCollector.FirmwareVersionInfo;
import com.dravera.pas.hal.iec1131parsers.node.PElem;
import com.dravera.pas.hal.pouusetree.IPOUUsageNode;
import com.dravera.pas.hal.pouusetree.visitors.POUUsageTreeVisitor;
import com.dravera.pas.hal.pouusetree.visitors.POUUseNodeFinderBasedAstNode;
import com.dravera.pas.platform.interaspect.interfaceModel.IMInterface;
import com.dravera.pas.sspbuildsystem.model.PilzDevice;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Map.Entry;

import org.eclipse.osgi.util.NLS;

/**
 * Rules for the FS project checksum (FS-CRC): a runtime program uses it when one of its POUs calls
 * the checksum function, directly or through other POUs, and the device it runs on must support it.
 */
public class FsCrcBuildRulesChecker {

	/**
	 * The function that returns the FS project checksum.
	 */
	public static final String FS_CRC_FUNCTION_NAME = "PSS_GetCheckSumFSProject"; //$NON-NLS-1$

	private final AstController astController;
	private final IPOUUsageNode pouUseTreeRoot;
	private final Map<IMInterface, PilzDevice> rtp2DeviceMap;
	private final Map<IMInterface, Collection<String>> deployedRTPs;
	private String errorMessage;

	/**
	 * Constructor for checking the rules of deployed runtime programs.
	 */
	public FsCrcBuildRulesChecker(final AstController astController, final IPOUUsageNode pouUseTreeRoot,
			final Map<IMInterface, PilzDevice> rtp2DeviceMap, final Map<IMInterface, Collection<String>> deployedRTPs) {
		this.astController = astController;
		this.pouUseTreeRoot = pouUseTreeRoot;
		this.rtp2DeviceMap = rtp2DeviceMap;
		this.deployedRTPs = deployedRTPs;
	}

	/**
	 * Constructor for finding the FS-CRC usage of runtime programs.
	 */
	public FsCrcBuildRulesChecker(final Map<IMInterface, Collection<String>> deployedRTPs,
			final AstController astController, final IPOUUsageNode pouUseTreeRoot) {
		this(astController, pouUseTreeRoot, Collections.<IMInterface, PilzDevice> emptyMap(), deployedRTPs);
	}

	/**
	 * Fails for the first runtime program that uses FS-CRC on a device that does not support it.
	 *
	 * @return true if the rules hold; otherwise {@link #getErrorMessage()} tells why
	 */
	public boolean isValid() {
		errorMessage = null;
		for (final Entry<IMInterface, PilzDevice> entry : rtp2DeviceMap.entrySet()) {
			if (!isDeviceSupported(entry.getValue()) && checkFsCrcUsedForRTP(entry.getKey())) {
				errorMessage = NLS.bind("Build failed: {0} uses the FS project checksum, which device {1} does not support.", //$NON-NLS-1$
						entry.getKey().getDisplayName(), entry.getValue().getDeviceName());
				return false;
			}
		}
		return true;
	}

	/**
	 * @return the reason isValid failed, or null
	 */
	public String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * @return true if the device's firmware supports the FS project checksum (from version 1.8;
	 *         an unreadable version does not)
	 */
	public boolean isDeviceSupported(final PilzDevice device) {
		try {
			final FirmwareVersionInfo version = new FirmwareVersionCollector()
					.extractVersionInformation(device.getFirmwareInformation().getFirwareVersion());
			return version.majorVersionNumber > 1 || version.majorVersionNumber == 1 && version.minorVersionNumber >= 8;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * @return true if a POU deployed with the runtime program calls the checksum function
	 */
	public boolean checkFsCrcUsedForRTP(final IMInterface rtp) {
		final Collection<String> pouIds = deployedRTPs == null ? null : deployedRTPs.get(rtp);
		if (pouIds == null || astController == null || pouUseTreeRoot == null) {
			return false;
		}
		final FsCrcCallFinder callFinder = new FsCrcCallFinder();
		for (final String pouId : pouIds) {
			final PElem pouElem = astController.getElemById(pouId);
			if (pouElem == null) {
				continue;
			}
			final POUUseNodeFinderBasedAstNode nodeFinder = new POUUseNodeFinderBasedAstNode(pouElem);
			pouUseTreeRoot.apply(nodeFinder);
			for (final Object node : nodeFinder.getFoundNodeList()) {
				((IPOUUsageNode) node).apply(callFinder);
				if (callFinder.found) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Walks a use tree and notes whether the checksum function is among the used POUs.
	 */
	private static final class FsCrcCallFinder extends POUUsageTreeVisitor {

		private boolean found;

		@Override
		public void casePOUUsageNode(final IPOUUsageNode node) {
			if (FS_CRC_FUNCTION_NAME.equalsIgnoreCase(node.getNodeName())) {
				found = true;
			}
			super.casePOUUsageNode(node);
		}
	}
}
