/*
 * Both validate methods work only after setDependencies has supplied the project POUs and the
 * resource of each runtime program. Each maps POU IDs to sources through findPou, keeps only
 * fail-safe resources (isFS), and passes the pair to checkPou. checkPou throws an
 * IllegalStateException with the user message at the first violation, which ends the whole
 * validation.
 */
package com.dravera.pas.hal.builder.runtimemodel.logic;

import com.dravera.pas.hal.AstController;
import com.dravera.pas.hal.builder.internal.resources.Messages;
import com.dravera.pas.hal.builder.runtimemodel.logic.HalPouSourceUtils.PouSection;
import com.dravera.pas.hal.builder.runtimemodel.systementities.systementities.HalPouSource;
import com.dravera.pas.hal.builder.runtimemodel.systementities.systementities.POULanguage;
import com.dravera.pas.hal.iec1131parsers.node.PElem;
import com.dravera.pas.hal.pouusetree.IPOUUsageNode;
import com.dravera.pas.platform.deployment2.logic.PLCResource;
import com.dravera.pas.platform.interaspect.interfaceModel.IMInterface;
import com.dravera.pas.services.core.logic.interfaces.ISSPDevice;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Pattern;

import org.eclipse.osgi.util.NLS;

/**
 * ST POUs that use the floating point types REAL or LREAL must not be deployed to a fail-safe
 * resource.
 */
public class STRealBuildRulesChecker implements IRestrictedDeviceValidator {

	/**
	 * Word boundaries and case-insensitivity make "real" and "LReal" match, but not "REAL_TO_INT"
	 * or "MY_REAL", since the underscore counts as a word character.
	 */
	private static final Pattern REAL_TYPE = Pattern.compile("\\bL?REAL\\b", Pattern.CASE_INSENSITIVE); //$NON-NLS-1$

	private Collection<HalPouSource> _projectPOUs;
	private Map<IMInterface, PLCResource> _rtp2ResourceMap;

	/**
	 * Must be called before validating.
	 *
	 * @param projectPOUs the POUs of the project
	 * @param rtp2ResourceMap the resource of each deployed runtime program
	 */
	public void setDependencies(final Collection<HalPouSource> projectPOUs,
			final Map<IMInterface, PLCResource> rtp2ResourceMap) {
		_projectPOUs = projectPOUs;
		_rtp2ResourceMap = rtp2ResourceMap;
	}

	@Override
	public void validate(final AstController astController, final Map<IMInterface, ISSPDevice> deviceMap,
			final Map<IMInterface, Collection<String>> imToElementIdMap, final IPOUUsageNode useNodeTree)
			throws IllegalStateException {
		// Without dependencies or an ID map, nothing is checked and nothing is thrown.
		if (_projectPOUs == null || _rtp2ResourceMap == null || imToElementIdMap == null) {
			return;
		}
		for (final Entry<IMInterface, Collection<String>> entry : imToElementIdMap.entrySet()) {
			final PLCResource resource = _rtp2ResourceMap.get(entry.getKey());
			// Runtime programs with no known resource, with a resource that is not fail-safe, or
			// with no ID list are skipped.
			if (resource == null || !resource.isFS() || entry.getValue() == null) {
				continue;
			}
			for (final String pouId : entry.getValue()) {
				// An ID with no matching project POU yields null, which checkPou ignores.
				checkPou(findPou(pouId), resource);
			}
		}
	}

	@Override
	public void validate(final AstController astController, final PElem selectedElement,
			final Map<ISSPDevice, HashSet<PLCResource>> devicesAndResourcesMap, final IPOUUsageNode useNodeTree)
			throws IllegalStateException {
		// This overload needs only the project POUs; the runtime program map is not used.
		if (_projectPOUs == null || selectedElement == null) {
			return;
		}
		final HalPouSource pou = findPou(selectedElement.getId());
		for (final HashSet<PLCResource> resources : devicesAndResourcesMap.values()) {
			for (final PLCResource resource : resources) {
				if (resource.isFS()) {
					checkPou(pou, resource);
				}
			}
		}
	}

	/**
	 * Linear search by exact ID; the first match wins, and a null ID finds nothing.
	 */
	private HalPouSource findPou(final String pouId) {
		if (pouId != null) {
			for (final HalPouSource pou : _projectPOUs) {
				if (pouId.equals(pou.getId())) {
					return pou;
				}
			}
		}
		return null;
	}

	/**
	 * Throws if the POU is written in ST and uses REAL, the resource being fail-safe.
	 */
	private void checkPou(final HalPouSource pou, final PLCResource resource) {
		if (pou == null || pou.getLanguage() != POULanguage.ST) {
			return;
		}
		// The var section comes before the code section, so REAL is found in declarations as well
		// as in statements; the match runs on the normalised text.
		final String source = HalPouSourceUtils.loadPouVarContents(pou, PouSection.VAR_SECTION.name(), null)
				+ HalPouSourceUtils.loadPouCodeContents(pou, PouSection.CODE_SECTION.name(), null);
		if (REAL_TYPE.matcher(HalPouSourceUtils.normaliseSource(source)).find()) {
			// The message names the POU and the interface name of the offending resource.
			throw new IllegalStateException(NLS.bind(Messages.MSG_BUILDER_FAILED_ST_REAL_DEPLOYED_TO_FS,
					pou.getName(), resource.getInterfaceName()));
		}
	}
}
