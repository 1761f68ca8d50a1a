package com.dravera.pas.hal.builder.runtimemodel.logic;

import com.dravera.pas.hal.AstController;
import com.dravera.pas.hal.AstControllerFactory;
import com.dravera.pas.hal.ErrorCollector;
import com.dravera.pas.hal.PouSplitter;
import com.dravera.pas.hal.astvisitors.GlobalsFromPOU;
import com.dravera.pas.hal.astvisitors.NamedPouGetter;
import com.dravera.pas.hal.astvisitors.PouLangGetter.Language;
import com.dravera.pas.hal.astvisitors.Utilities;
import com.dravera.pas.hal.builder.internal.resources.Messages;
import com.dravera.pas.hal.builder.runtimemodel.logic.HalPouSourceUtils.PouSection;
import com.dravera.pas.hal.builder.runtimemodel.logic.cpcr.ChannelAFrontEndController;
import com.dravera.pas.hal.builder.runtimemodel.logic.cpcr.ChannelBFrontEndController;
import com.dravera.pas.hal.builder.runtimemodel.logic.cpcr.CpcrUtils;
import com.dravera.pas.hal.builder.runtimemodel.logic.cpcr.LibrarySourcesCollector;
import com.dravera.pas.hal.builder.runtimemodel.logic.cpcr.caches.ChannelABackEndCache;
import com.dravera.pas.hal.builder.runtimemodel.logic.cpcr.caches.ChannelAFrontEndCache;
import com.dravera.pas.hal.builder.runtimemodel.logic.cpcr.caches.ChannelBBackEndCache;
import com.dravera.pas.hal.builder.runtimemodel.logic.cpcr.caches.ChannelBFrontEndCache;
import com.dravera.pas.hal.builder.runtimemodel.logic.cpcr.caches.ChannelChecksums;
import com.dravera.pas.hal.builder.runtimemodel.logic.internal.CompilerBackend;
import com.dravera.pas.hal.builder.runtimemodel.logic.internal.DualChannelSources;
import com.dravera.pas.hal.builder.runtimemodel.logic.internal.EscapedErrorException;
import com.dravera.pas.hal.builder.runtimemodel.logic.internal.GatewayXmlWriter;
import com.dravera.pas.hal.builder.runtimemodel.logic.internal.GeneratedPOUProvider;
import com.dravera.pas.hal.builder.runtimemodel.logic.internal.SystemEntitiesFactory;
import com.dravera.pas.hal.builder.runtimemodel.logic.internal.XmlDocUtils;
import com.dravera.pas.hal.builder.runtimemodel.logic.internal.fscrc.GplConfigCrcDocumentBuilder;
import com.dravera.pas.hal.builder.runtimemodel.logic.internal.fscrc.GplConfigDocumentBuilder;
import com.dravera.pas.hal.builder.runtimemodel.systementities.systementities.HalGatewayEntity;
import com.dravera.pas.hal.builder.runtimemodel.systementities.systementities.HalPouSource;
import com.dravera.pas.hal.builder.runtimemodel.systementities.systementities.HalRuntimeEntity;
import com.dravera.pas.hal.builder.runtimemodel.systementities.systementities.POULanguage;
import com.dravera.pas.hal.builder.runtimemodel.systementities.systementities.impl.HalRuntimeEntityImpl;
import com.dravera.pas.hal.ccodegenerator.factory.CCodeGeneratorFactory;
import com.dravera.pas.hal.errorhandling.HalErrorListGUI;
import com.dravera.pas.hal.iec1131parsers.extensions.TextError;
import com.dravera.pas.hal.iec1131parsers.extensions.TextPosition;
import com.dravera.pas.hal.iec1131parsers.node.AGlobalDeclarationsElem;
import com.dravera.pas.hal.iec1131parsers.node.APouElem;
import com.dravera.pas.hal.iec1131parsers.node.AProgramPou;
import com.dravera.pas.hal.iec1131parsers.node.Node;
import com.dravera.pas.hal.iec1131parsers.node.PElem;
import com.dravera.pas.hal.iec1131parsers.node.PExternalVariable;
import com.dravera.pas.hal.iec1131parsers.node.PVariable;
import com.dravera.pas.hal.iec1131parsers.node.TTkIdentifier;
import com.dravera.pas.hal.iec1131parsers.node.TextNode;
import com.dravera.pas.hal.internal.semantics.typelibs.LibraryManager;
import com.dravera.pas.hal.pouusetree.IPOUUsageNode;
import com.dravera.pas.hal.pouusetree.visitors.DependentDDTCollector;
import com.dravera.pas.hal.pouusetree.visitors.POUUseNodeFinderBasedAstNode;
import com.dravera.pas.iec1131.aparameters.control.error.APMarkerUtil;
import com.dravera.pas.monitoring.common.builder.GNSDeviceChecksumBuilderV0;
import com.dravera.pas.monitoring.common.v1.builder.GNSDeviceChecksumBuilderV1;
import com.dravera.pas.monitoring.common.v2.builder.GNSDeviceChecksumBuilderV2;
import com.dravera.pas.platform.core.PlatformCorePlugin;
import com.dravera.pas.platform.core.utils.ExceptionLogger;
import com.dravera.pas.platform.core.utils.Utils;
import com.dravera.pas.platform.deployment2.deploymentModel.Task;
import com.dravera.pas.platform.deployment2.internal.logic.DeploymentController;
import com.dravera.pas.platform.deployment2.logic.AbstractDeploymentTarget;
import com.dravera.pas.platform.deployment2.logic.DeploymentUtilities;
import com.dravera.pas.platform.deployment2.logic.PLCResource;
import com.dravera.pas.platform.interaspect.interfaceModel.IMInterface;
import com.dravera.pas.platform.interaspect.services.logicaladdress.LinkResolverService;
import com.dravera.pas.platform.interaspect.services.logicaladdress.LinkResult;
import com.dravera.pas.platform.logic.PlatformLogicPlugin;
import com.dravera.pas.platform.logic.buildsystemprovider.BuildContext;
import com.dravera.pas.platform.logic.buildsystemprovider.IBuildSystemCallback;
import com.dravera.pas.platform.logic.marker.util.PlatformMarkerUtil;
import com.dravera.pas.platform.logic.resources.IPasProject;
import com.dravera.pas.platform.logicaladdress.model.Link;
import com.dravera.pas.platform.logicaladdress.model.Link.Domain;
import com.dravera.pas.platform.model.Project;
import com.dravera.pas.platform.model.visitors.ChildrenByTypeCollector;
import com.dravera.pas.platform.model.visitors.IPBaseObjectCollector;
import com.dravera.pas.services.core.logic.PASServicePlugin;
import com.dravera.pas.services.core.logic.SystemEntityNames;
import com.dravera.pas.services.core.logic.gns.GNSConfigDocVersion;
import com.dravera.pas.services.core.logic.interfaces.ISSPDevice;
import com.dravera.pas.services.core.logic.interfaces.ISSPDeviceService;
import com.dravera.pas.sspbuildsystem.logic.ibuild.IBuildInterface;
import com.dravera.pas.sspbuildsystem.logic.internal.BuildManager;
import com.dravera.pas.sspbuildsystem.logic.internal.resources.BuildPerformanceMonitor;
import com.dravera.pas.sspbuildsystem.logic.util.DocumentUtils;
import com.dravera.pas.sspbuildsystem.model.Fsst;
import com.dravera.pas.sspbuildsystem.model.ISystemEntity;
import com.dravera.pas.sspbuildsystem.model.NetworkRuntime;
import com.dravera.pas.sspbuildsystem.model.PilzDevice;
import com.dravera.ssp.compiler.constants.EChannelIDs;
import com.dravera.ssp.compiler.constants.EDocumentType;
import com.dravera.ssp.compiler.constants.EProtectionState;
import com.dravera.ssp.compiler.frontend.interfaces.IProblem;
import com.dravera.ssp.compiler.frontend.interfaces.IRuntimeConfigGeneratorOutput;
import com.dravera.ssp.compiler.frontend.interfaces.ISourceDocument;
import com.dravera.ssp.compiler.frontend.model.source.TextDocument;
import com.dravera.ssp.xmlmodel.core.basicdoctypes.SSPDocumentType;
import com.dravera.ssp.xmlmodel.core.basictypes.SSPDocRefContentDC;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.activation.UnsupportedDataTypeException;

import org.apache.log4j.Logger;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.osgi.util.NLS;

@SuppressWarnings("nls")
/**
 * HAL builder.
 *
 * It is responsible for transforming HAL POUs and DDTs into the runtime model.
 */
public class NetworkBuilder implements IBuildInterface {

	private static final String EVALUATION_BOARD = "PSSu H";

	private static final String PSS67_BOARD = "PSS67";

	/**
	 * Set by initDiagCodeGetter and cleared by cleanDiagCodeGetter around the device loop.
	 */
	private IDiagCodeGetter _codeGetter = null;

	private GeneratedPOUProvider _pouGetter;

	private static Logger logger = null;

	/**
	 * Set by collectDeployedPouIds when any generated RTP exists, and reset at the start of each
	 * runtime build.
	 */
	private boolean _projectContainsAutoGeneratedCode = false;

	/**
	 * Static and shared by all builder instances. It is created in preBuild, filled in
	 * buildXmlModelsRuntime and dropped in postBuild.
	 */
	private static Map<String, Long> _mapPouToCRC;

	/**
	 * The logger.
	 *
	 * @return Returns the logger for this class.
	 */
	private static Logger getLogger() {
		// The logger is created on first use.
		if (logger == null) {
			logger = PlatformCorePlugin.getLogger(NetworkBuilder.class);
		}

		return logger;
	}

	/**
	 * Translates the POUs deployed on the runtime's devices into the runtime model.
	 *
	 * @param context  The build context.
	 * @param runtime  The target runtime model, which should be populated.
	 * @param callback The build callback.
	 * @return False if the build failed or there was nothing to build.
	 */
	@SuppressWarnings("null")
	@Override
	public boolean buildRuntimeModel(BuildContext context, NetworkRuntime runtime, IBuildSystemCallback callback) {

		final Project activeProject = context.getProject().getModel();

		IPasProject currProject = PlatformLogicPlugin.getProjectManager().getPasProject(activeProject);
		ISSPDeviceService deviceService = (ISSPDeviceService) PASServicePlugin
				.getPASService(ISSPDeviceService.class);
		List<ISSPDevice> sspdevices = deviceService.getAllSSPDevices(currProject);
		// The provider is registered in preBuild. This method needs that to have run, because
		// _pouGetter is used below without a null check.
		_pouGetter = (GeneratedPOUProvider) currProject.getMappedObject(GeneratedPOUProvider.class);
		_projectContainsAutoGeneratedCode = false;

		// Caches are cleared only on a clean build; incremental builds reuse them. A null callback
		// clears nothing here, even though it counts as a clean build for compiling below.
		if (callback != null && callback.isCleanBuild()) {
			// Clear the compiler caches
			ChannelAFrontEndCache.getInstance(activeProject).clearCache();
			ChannelBFrontEndCache.getInstance(activeProject).clearCache();
			ChannelABackEndCache.getInstance(activeProject).clearCache();
			ChannelBBackEndCache.getInstance(activeProject).clearCache();
		}

		// Reset the crc instance
		ChannelChecksums.getInstance(activeProject).reset();

		if (_pouGetter.doMultiBuildContainersContainErrors()) {
			Date now = new Date();
			PlatformMarkerUtil.createBuildResultsMarker(IMarker.SEVERITY_ERROR,
					NLS.bind(Messages.MSG_BUILDER_FAILED_MULTI, Utils.formatDate(now)), 0,
					BuildManager.isBuildRunning());
			BuildManager.setHasBuildFailed();
			return false;
		}

		BuildPerformanceMonitor.getInstance().logNewTaskStartingMessage("Build RT model");

		AstController astCtrl = AstControllerFactory.getInstance().getAstController(activeProject);

		IPOUUsageNode pouUseTreeRoot = astCtrl.getUseTreeProxy().getUseTree();
		Map<IMInterface, PilzDevice> rtp2DeviceMap = new HashMap<>();
		Map<IMInterface, PLCResource> rtp2ResourceMap = new HashMap<>();

		Map<IMInterface, Collection<String>> deployedRTPs;
		try {
			// Both steps share one catch: a safety-check failure in either creates a marker at
			// position -1 and ends the build.
			deployedRTPs = collectDeployedPouIds(runtime, activeProject, pouUseTreeRoot, rtp2DeviceMap, rtp2ResourceMap);
			validateDuplicateIDsDoNotExist(activeProject);
		} catch (SafetyCheckException e) {
			ExceptionLogger.logException(e);
			getLogger().error(e.getLocalizedMessage(), e);
			PlatformMarkerUtil.createBuildResultsMarker(IMarker.SEVERITY_ERROR, e.getDisplayMessage(), -1,
					BuildManager.isBuildRunning());
			BuildManager.setHasBuildFailed();
			return false;
		}
		BuildPerformanceMonitor.getInstance().logEndOfCurrentTask();

		// With nothing deployed and no generated code, this returns false without a marker or a
		// failed state. Having nothing to build is not reported as an error.
		if (deployedRTPs.isEmpty() && !this._projectContainsAutoGeneratedCode) {
			return false;
		}

		BuildPerformanceMonitor.getInstance().logNewTaskStartingMessage("Build RT model");

		// check if deployed pous or their globals have errors
		if (doDeployedPOUsHaveError(activeProject, deployedRTPs.values())) {
			Date now = new Date();
			PlatformMarkerUtil.createBuildResultsMarker(IMarker.SEVERITY_ERROR,
					NLS.bind(Messages.MSG_BUILDER_FAILED_1131, Utils.formatDate(now)), 0,
					BuildManager.isBuildRunning());
			BuildManager.setHasBuildFailed();
			return false;
		}

		ArrayList<HalPouSource> listTable = new ArrayList<HalPouSource>();
		BuilderUtility.getHalSourceObjects(listTable, activeProject);

		// run the restricted device validators on the deployed RTPs
		List<IRestrictedDeviceValidator> validators = getRestrictedDeviceValidators(activeProject, rtp2ResourceMap,
				listTable);
		Map<IMInterface, ISSPDevice> mapRtpToISSPDevice = createMapRtpToISSPDevice(rtp2DeviceMap, sspdevices);
		// A validator reports a rule violation by throwing IllegalStateException. Its message
		// becomes the marker text and the remaining validators are skipped.
		for (IRestrictedDeviceValidator validator : validators) {
			try {
				validator.validate(astCtrl, mapRtpToISSPDevice, deployedRTPs, pouUseTreeRoot);
			} catch (IllegalStateException ex) {
				PlatformMarkerUtil.createBuildResultsMarker(IMarker.SEVERITY_ERROR, ex.getMessage(), 0,
						BuildManager.isBuildRunning());
				BuildManager.setHasBuildFailed();
				return false;
			}
		}
		BuildPerformanceMonitor.getInstance().logEndOfCurrentTask();
		BuildPerformanceMonitor.getInstance().logNewTaskStartingMessage("Build RT model");
		// check globals duplication

		boolean okay = checkGlobals(activeProject);

		if (!okay) {
			BuildManager.setHasBuildFailed();
			return false;
		}

		// Now check if any deployed application parameter or application parameter group is in an error state

		if (isDeployedApplicationParameterOrGroupInError(currProject)) {

			Date now = new Date();
			PlatformMarkerUtil.createBuildResultsMarker(IMarker.SEVERITY_ERROR,
					NLS.bind(Messages.MSG_BUILDER_FAILED_APPLICATION_PARAMETER, Utils.formatDate(now)), 0,
					BuildManager.isBuildRunning());
			BuildManager.setHasBuildFailed();
			return false;
		}

		// rule checks for FS-CRC usage
		FsCrcBuildRulesChecker fsCrcChecker = new FsCrcBuildRulesChecker(
				astCtrl, pouUseTreeRoot, rtp2DeviceMap, deployedRTPs);
		if (!fsCrcChecker.isValid()) {
			PlatformMarkerUtil.createBuildResultsMarker(IMarker.SEVERITY_ERROR,
					fsCrcChecker.getErrorMessage(), 0,
					BuildManager.isBuildRunning());
			BuildManager.setHasBuildFailed();
			return false;
		}

		// Empty tasks only produce suppressible warnings and never fail the build.
		checkForEmptyTasks(runtime, activeProject);
		BuildPerformanceMonitor.getInstance().logEndOfCurrentTask();
		boolean nativeCompile = true;
		try {
			BuildPerformanceMonitor.getInstance().logNewTaskStartingMessage("Diag CodeGen");
			initDiagCodeGetter(runtime, context);
			BuildPerformanceMonitor.getInstance().logEndOfCurrentTask();
			for (PilzDevice device : runtime.getDevices()) {
				if (device.isEngineeringDefinitionExists()) {
					if (callback != null) {
						callback.setCurrentBuildTaskName(NLS.bind(Messages.MSG_BUILDER_DEVICE, device.getDeviceName()));
					}

					// A missing callback counts as a clean build, so every resource is compiled
					// without the change check.
					boolean cleanBuild = callback == null ? true : callback.isCleanBuild();
					buildDevice(currProject, device, deployedRTPs, listTable, cleanBuild, pouUseTreeRoot);
				}
				// Runs once for every device in the runtime, including devices without an
				// engineering definition.
				_pouGetter.performFinalContributedCodeSafetyCheck();
			}
		} catch (UnsupportedDataTypeException e) {
			ExceptionLogger.logException(e);
			PlatformMarkerUtil.createBuildResultsMarker(IMarker.SEVERITY_ERROR, e.getMessage(), 0, BuildManager.isBuildRunning());
			nativeCompile = false;
			BuildManager.setHasBuildFailed();
		} catch (EscapedErrorException e) {
			ExceptionLogger.logException(e);
			nativeCompile = false;
			BuildManager.setHasBuildFailed();
		} catch (SafetyCheckException e) {
			ExceptionLogger.logException(e);
			getLogger().error(e.getLocalizedMessage(), e);
			PlatformMarkerUtil.createBuildResultsMarker(IMarker.SEVERITY_ERROR, e.getDisplayMessage(), -1,
					BuildManager.isBuildRunning());
			BuildManager.setHasBuildFailed();
			cleanDiagCodeGetter();
			return false;
		}

		// Cleared after the device loop. buildXmlModelsGateway reads the provider from the project
		// again.
		_pouGetter = null;

		BuildPerformanceMonitor.getInstance().logNewTaskStartingMessage("Diag CodeGen");
		cleanDiagCodeGetter();
		BuildPerformanceMonitor.getInstance().logEndOfCurrentTask();
		return nativeCompile;
	}

	private boolean isDeployedApplicationParameterOrGroupInError(IPasProject currProject) {
		Collection<IMarker> applicationParameterMarkers = APMarkerUtil.getMarkers(currProject);

		IsDeployedOrGroupInErrorPredicate predicate = new IsDeployedOrGroupInErrorPredicate(currProject);

		// True if any application parameter marker matches the predicate. No markers means false.
		return applicationParameterMarkers.stream().anyMatch(predicate);
	}

	/**
	 * Creates the validators that are run on the deployed RTPs.
	 *
	 * @param activeProject The current project.
	 * @param rtp2ResourceMap A map of RTPs to the resources they are deployed to.
	 * @param listTable The list of POUs.
	 * @return The validators.
	 */
	private List<IRestrictedDeviceValidator> getRestrictedDeviceValidators(Project activeProject,
			Map<IMInterface, PLCResource> rtp2ResourceMap, ArrayList<HalPouSource> listTable) {

		List<IRestrictedDeviceValidator> validators = new ArrayList<IRestrictedDeviceValidator>();
		validators.add(new POULangFirmwareChecker(Language.STL, 1, 5));
		validators.add(new POULangFirmwareChecker(Language.LD, 1, 9));

		FixedPointBuildRulesChecker fixedPointValidator = new FixedPointBuildRulesChecker();
		IPasProject pasProject = PlatformLogicPlugin.getProjectManager().getPasProject(activeProject);
		fixedPointValidator.setDependencies(listTable, pasProject);
		validators.add(fixedPointValidator);
		STRealBuildRulesChecker realValidator = new STRealBuildRulesChecker();
		realValidator.setDependencies(listTable, rtp2ResourceMap);
		validators.add(realValidator);

		return validators;
	}

	/**
	 * Returns true at the first deployed POU with errors in itself or its children, or in a global
	 * it references. A null project or AST controller counts as no error.
	 */
	private boolean doDeployedPOUsHaveError(Project activeProject, Collection<Collection<String>> deployedPouIdsColl) {
		if (activeProject != null) {
			AstController ctrl = AstControllerFactory.getInstance().getAstController(activeProject);

			if (ctrl != null) {
				for (Collection<String> deployedPouIds : deployedPouIdsColl) {
					for (String pouId : deployedPouIds) {
						PElem pouNode = ctrl.getElemById(pouId);
						// The globals are checked only when the POU itself is free of errors.
						boolean error = nodeAndHisChildsHaveError(pouNode, ctrl);
						if (!error) {
							error = globalsHaveError(pouNode, ctrl);
						}
						if (error)
							return true;
					}
				}
			}
		}

		return false;
	}

	// check if global variables of deployed POU are not in error
	private boolean globalsHaveError(PElem element, AstController ctrl) {

		if (element instanceof APouElem) {
			Map<String, Set<PExternalVariable>> map = ctrl.getVariableDeclCollectorProxy().getExternalsFor(element);
			if (map != null) {
				// get all syntax errors of the global declarations
				List<TextError> errs = collectGlobalSyntaxErrors(ctrl);

				for (Set<PExternalVariable> exts : map.values()) {

					for (PExternalVariable ext : exts) {

						// if one global variable is in error return otherwise continue
						if (nodeAndHisChildsHaveError(ext.getGlobalDecl(), ctrl)
								|| variableHaveRecoveredSyntaxError(errs, ext.getGlobalDecl(),
										ext.getName().getText())) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Uses the syntax errors of the first global declarations element whose collector returns a
	 * non-null list and ignores the rest. When there is none, an empty list is returned, so
	 * callers can iterate without a null check.
	 */
	private List<TextError> collectGlobalSyntaxErrors(AstController ctrl) {
		List<TextError> errs = new ArrayList<TextError>();

		for (PElem elem : ctrl.getElem()) {
			if (elem instanceof AGlobalDeclarationsElem) {
				ErrorCollector ecs = new ErrorCollector();
				elem.apply(ecs);
				if (ecs.getSyntaxTextErrors() != null) {
					errs = ecs.getSyntaxTextErrors();
					break;
				}
			}
		}
		return errs;
	}

	@SuppressWarnings("unchecked")
	private boolean variableHaveRecoveredSyntaxError(List<TextError> syntaxErrors, PVariable declaration,
			String externalName) {
		for (TextError txt : syntaxErrors) {
			// For a declaration with a single name, the text range of the whole declaration is
			// tested against the error.
			if (declaration.getVarNames().size() <= 1) {
				if (txt.getPosition().isNodePosWithinRangeOfNode2(Utilities.createTextPositionFromNode(declaration)))
					return true;
			} else {
				// For a declaration with several names, only the identifier equal to the
				// external's name, ignoring case, is tested. A match outside the error range ends
				// the search over names.
				for (TTkIdentifier varName : (LinkedList<TTkIdentifier>) declaration.getVarNames()) {

					if (externalName.equalsIgnoreCase(varName.getText())) {
						if (txt.getPosition().isNodePosWithinRangeOfNode2(Utilities.createTextPositionFromNode(varName)))
							return true;
						else
							break;
					}

				}

				// In case the syntax error can be positioned at the end and will be marked on the last element
				final TextPosition declEndPos = new TextPosition(
						((TTkIdentifier) declaration.getVarNames().getLast()).getPosEnd(),
						((TTkIdentifier) declaration.getVarNames().getLast()).getLineEnd(),
						declaration.getPosEnd(), declaration.getLineEnd());
				// The tested range runs from the end of the last name to the end of the
				// declaration. The last name itself is tested next.
				if (txt.getPosition().isNodePosWithinRangeOfNode2(declEndPos))
					return true;
				else
					if (txt.getPosition().isNodePosWithinRangeOfNode2(
							Utilities.createTextPositionFromNode((TextNode) declaration.getVarNames().getLast())))
						return true;
			}
		}
		return false;
	}

	/**
	 * A null error list, or one without entries, means no error.
	 */
	private boolean nodeAndHisChildsHaveError(Node element, AstController ctrl) {
		// get the errors of the node and his children.
		HalErrorListGUI errs = ctrl.collectErrorsOnly(element);
		boolean error = false;
		if (errs != null && errs.getError() != null && errs.getError().size() > 0) {
			error = true;
		}
		return error;
	}

	/**
	 * Construct source file(s) for each resource under PLC device and create runtime model.
	 *
	 * @param currProject The current project.
	 * @param device The current PLC device.
	 * @param deployedRTPs A map of deployed RTPs to IDs of POUs or DDTs.
	 * @param listPouSources A collection of the currently available POUs.
	 * @param isCleanBuild A boolean, that indicates that this is a clean build.
	 * @param pouUseTreeRoot A reference to the root of the POU use tree.
	 * @throws UnsupportedDataTypeException
	 * @throws EscapedErrorException
	 * @throws SafetyCheckException 
	 */
	private void buildDevice(IPasProject currProject, PilzDevice device,
			Map<IMInterface, Collection<String>> deployedRTPs,
			ArrayList<HalPouSource> listPouSources, boolean isCleanBuild, IPOUUsageNode pouUseTreeRoot)
					throws UnsupportedDataTypeException, EscapedErrorException, SafetyCheckException {

		ArrayList<CompilerInput> chAInputs = new ArrayList<CompilerInput>();
		ArrayList<CompilerInput> fsInputs = new ArrayList<CompilerInput>();
		ArrayList<IProblem> escapedErrors = new ArrayList<IProblem>();

		// Resources without RTPs are skipped and produce no compiler input.
		for (PLCResource resource : DeploymentUtilities.getResources(currProject, device.getDeviceName())) {

			if (BuilderUtility.resourceHasRTPs(resource, _pouGetter)) {
				CompilerInput input = buildResource(currProject, device, resource, deployedRTPs, escapedErrors, listPouSources,
						isCleanBuild, pouUseTreeRoot);
				// FS resources go to the FS inputs, and all other resources go to the channel A
				// inputs handed to the entity factory.
				if (resource.isFS()) {
					fsInputs.add(input);
				} else {
					chAInputs.add(input);
				}
			}
		}

		// Report the errors the compilers returned and stop the build.
		if (!escapedErrors.isEmpty()) {
			// Reached only after every resource of the device was compiled, so markers cover all
			// resources. The exception that follows stops the build before any system entities are
			// added to the device.
			for (IProblem errorToTruthOut : escapedErrors) {
				PlatformMarkerUtil.createBuildResultsMarker(IMarker.SEVERITY_ERROR, errorToTruthOut.getErrorText(), 0,
						BuildManager.isBuildRunning());
			}
			throw new EscapedErrorException("Bram found errors which we did not.");
		}

		// Pull the results together, build the system entities, add to the PLCDevice
		SystemEntitiesFactory sef = new SystemEntitiesFactory();
		Collection<ISystemEntity> systemEntities = sef.createEntities(currProject, device, chAInputs, fsInputs, _pouGetter);
		device.getSystemEntities().addAll(systemEntities);
	}

	/**
	 * Build a resource under the PLC device.
	 *
	 * @param currProject The model of the current project.
	 * @param device The current PLC device.
	 * @param resource The resource to build.
	 * @param deployedRTPs A map of deployed RTPs to IDs of POUs or DDTs.
	 * @param escapedErrors A collection of errors that we couldn't process further.
	 * @param listPouSources A collection of the currently available POUs.
	 * @param isCleanBuild A boolean, that indicates that this is a clean build.
	 * @param pouUseTreeRoot A reference to the root of the POU use tree.
	 * @return The compiler input containing compiled POUs and additional data for further processing.
	 * @throws UnsupportedDataTypeException
	 * @throws SafetyCheckException 
	 */
	private CompilerInput buildResource(IPasProject currProject, PilzDevice device, PLCResource resource,
			Map<IMInterface, Collection<String>> deployedRTPs, Collection<IProblem> escapedErrors,
			ArrayList<HalPouSource> listPouSources, boolean isCleanBuild, IPOUUsageNode pouUseTreeRoot)
					throws UnsupportedDataTypeException, SafetyCheckException, EscapedErrorException {

		ArrayList<IRuntimeConfigGeneratorOutput> outputs = new ArrayList<IRuntimeConfigGeneratorOutput>();
		ArrayList<String> parsedPouNames = new ArrayList<String>();

		/*
		 * Collect the control POUs of the resource for both channels.
		 */
		DualChannelSources rtpSources = collectResourcePOUs(resource, deployedRTPs, parsedPouNames, currProject, listPouSources);

		// Receives the names already collected by collectResourcePOUs, so generated POUs are
		// gathered against the same name list.
		rtpSources.addChASources(_pouGetter.collectPOUs(resource, parsedPouNames));
		if (resource.isFS()) {
			rtpSources.addChBSources(_pouGetter.collectBChannelPOUs(resource, parsedPouNames));
		}

		// Generate sources for building the pseudoPOUs.
		Map<Task, PseudoPOU> pseudoPOUs = generatePseudoPOUs(resource, parsedPouNames);

		// Generate diagnostic source documents.
		BuildPerformanceMonitor.getInstance().logNewTaskStartingMessage("Diag CodeGen");
		// Diagnostic code is fetched per resource. The getter is set up by initDiagCodeGetter
		// before the device loop and cleaned up after it.
		DiagnosticCode diagCode = _codeGetter.getDiagnosticCode(resource);
		Collection<ISourceDocument> diagDocs = getDiagnosticSourceDocuments(diagCode);
		BuildPerformanceMonitor.getInstance().logEndOfCurrentTask();

		// Update the content for the pseudoPOUs with the insertion of diagnostic sources.
		generatePseudoPOUsContents(pseudoPOUs, diagCode.getDiagnosticPOUs());

		// Create a list of the new pseudoPOUs.
		ArrayList<ISourceDocument> pseudoDocs = new ArrayList<ISourceDocument>();
		for (PseudoPOU pseudoPOU : pseudoPOUs.values()) {
			pseudoDocs.add(new TextDocument(pseudoPOU.getName(), EDocumentType.IL_DOCUMENT, pseudoPOU.getVarSection(),
					pseudoPOU.getCodeSection()));
		}

		// Get configurations and generate configuration docs.
		DualChannelSources configDocs = BuilderUtility.getConfiguration(currProject, resource, pseudoPOUs,
				diagCode.getConfiguration());

		// Only product types starting with "PSSu H", "PSS67" or "PC" are compiled. Any other type
		// raises UnsupportedDataTypeException, which fails the build. The check runs after the
		// configuration documents are built but before any compiler call.
		if (!device.getProductType().startsWith(EVALUATION_BOARD)
				&& !device.getProductType().startsWith(PSS67_BOARD)
				&& !device.getProductType().startsWith("PC")) {
			throw new UnsupportedDataTypeException("Compile failed: invalid device type.");
		}

		// Generated mergers and splitters are appended to both channels' sources before the CRCs
		// are computed, so the checksums cover them. The channel B set is kept for the C code
		// generator.
		final Collection<ISourceDocument> channelBMergers = addMultiMergersAndSplitters(rtpSources, resource);
		final Project activeProject = currProject.getModel();

		final UdpTaskConfiguration udpTaskConfiguration = new UdpTaskConfiguration();
		udpTaskConfiguration.populateTasktoUDPUsage(resource, this._pouGetter, pouUseTreeRoot);

		// Shared between the channel A and channel B library checks.
		final Set<String> errorSafeBlocks = new HashSet<String>();
		final LibraryChecker libChecker = new LibraryChecker();

		BuildPerformanceMonitor.getInstance().logNewTaskStartingMessage("Chnl A Compiler");
		AstController astController = AstControllerFactory.getInstance().getAstController(activeProject);
		Collection<ISourceDocument> chLibSrcDocsA = new LibrarySourcesCollector()
				.getLibrarySources(currProject, astController, resource, pouUseTreeRoot, this._pouGetter, EChannelIDs.CHANNEL_A);

		if (libChecker.areSafeBlocsInLibraryCorrupted(activeProject, chLibSrcDocsA, errorSafeBlocks)) {
			throw new SafetyCheckException(
					Messages.MSG_BUILDER_FAILED_LIBRARY_INVALID,
					Messages.MSG_BUILDER_FAILED_LIBRARY_INVALID_LOGMESSAGE);
		}

		ISourceDocument configDoc = configDocs.getChASource();
		// The CRC is derived from the channel A sources, the diagnostic and pseudo documents, the
		// configuration document, the library sources, the UDP task configuration and the firmware
		// version. It is stored before compiling and passed to both compile paths.
		String resourceCRC = CpcrUtils.generateResourceCRC(rtpSources.getChASources(), diagDocs, pseudoDocs, configDoc, chLibSrcDocsA, udpTaskConfiguration, device.getFirmwareInformation().getFirwareVersion());
		final ChannelChecksums channelChecksums = ChannelChecksums.getInstance(activeProject);
		// The key is the device ID, "+", then the resource SSP name, for example "D1+Res1".
		// buildXmlModelsRuntime builds the same key to read the CRC back, so both formats must
		// stay identical.
		String key = resource.getDevice().getID() + "+" + resource.getResourceSSPName();
		channelChecksums.setChannelACrc(key, resourceCRC);

		// The actual call to the compiler.
		ChannelAFrontEndController chAcompiler = new ChannelAFrontEndController();

		IRuntimeConfigGeneratorOutput compilerOutputChA = null;
		// A clean build always calls compile. Otherwise compileIfChanged receives the new CRC.
		if (isCleanBuild) {
			compilerOutputChA = chAcompiler.compile(activeProject, rtpSources.getChASources(), diagDocs, pseudoDocs,
					configDoc, resource,
					resourceCRC, udpTaskConfiguration);
		} else {
			compilerOutputChA = chAcompiler.compileIfChanged(activeProject, rtpSources.getChASources(), diagDocs, pseudoDocs,
					configDoc, resource,
					resourceCRC, udpTaskConfiguration);
		}
		BuildPerformanceMonitor.getInstance().logEndOfCurrentTask();

		/*
		 * Collect the errors coming back from the compiler, otherwise keep the output.
		 */
		Collection<IProblem> escapedErrorsChA = (Collection<IProblem>) compilerOutputChA.getErrors();
		// When the compiler reports errors, its output is dropped and the errors are collected for
		// buildDevice to report. The diagnostic build log is written only for error-free output.
		if (!escapedErrorsChA.isEmpty()) {
			for (IProblem error : escapedErrorsChA) {
				escapedErrors.add(error);
			}
		} else {
			StringBuffer diagAll = new StringBuffer();
			for (ISourceDocument doc : diagDocs) {
				diagAll.append(doc.getVarContents()).append(doc.getCodeContents()).append('\n');
			}
			BuildLogUtility.writeToDiagnosticsBuildLog(diagAll.toString());
			// Populate a collection so that the results can be further processed.
			outputs.add(compilerOutputChA);
		}

		// FS code has to kept separate.
		if (resource.isFS()) {
			// Channel B is compiled only for FS resources. Non-FS resources return with channel A
			// output alone.
			BuildPerformanceMonitor.getInstance().logNewTaskStartingMessage("Chnl B Compiler");
			astController = AstControllerFactory.getInstance().getAstController(activeProject);
			// The C code generator receives the channel B mergers before the channel B library
			// sources are collected.
			CCodeGeneratorFactory.setAstCntrl(astController, channelBMergers);
			Collection<ISourceDocument> chLibSrcDocsB = new LibrarySourcesCollector()
					.getLibrarySources(currProject, astController, resource, pouUseTreeRoot, this._pouGetter, EChannelIDs.CHANNEL_B);

			if (libChecker.areSafeBlocsInLibraryCorrupted(activeProject, chLibSrcDocsB, errorSafeBlocks)) {
				throw new SafetyCheckException(
						Messages.MSG_BUILDER_FAILED_LIBRARY_INVALID,
						Messages.MSG_BUILDER_FAILED_LIBRARY_INVALID_LOGMESSAGE);
			}

			// From here on configDoc holds the channel B configuration.
			configDoc = configDocs.getChBSource();
			String resourceCRCB = CpcrUtils.generateResourceCRC(rtpSources.getChBSources(),
					diagDocs,
					pseudoDocs, configDoc, chLibSrcDocsB, udpTaskConfiguration, device.getFirmwareInformation().getFirwareVersion());
			final ChannelChecksums channelChecksumsB = ChannelChecksums.getInstance(activeProject);
			String keyB = resource.getDevice().getID() + "+" + resource.getResourceSSPName();
			channelChecksumsB.setChannelBCrc(keyB, resourceCRCB);

			ChannelBFrontEndController chBCompiler = new ChannelBFrontEndController();

			IRuntimeConfigGeneratorOutput compilerOutputChB = null;
			if (isCleanBuild) {
				compilerOutputChB = chBCompiler.compile(activeProject, rtpSources.getChBSources(), diagDocs, pseudoDocs,
						configDoc,
						resource, resourceCRCB, udpTaskConfiguration);
			} else {
				compilerOutputChB = chBCompiler.compileIfChanged(activeProject, rtpSources.getChBSources(), diagDocs,
						pseudoDocs, configDoc,
						resource, resourceCRCB, udpTaskConfiguration);
			}
			BuildPerformanceMonitor.getInstance().logEndOfCurrentTask();

			/*
			 * Collect the errors coming back from the compiler, otherwise keep the output.
			 */
			Collection<IProblem> escapedErrorsChB = (Collection<IProblem>) compilerOutputChB.getErrors();
			if (!escapedErrorsChB.isEmpty()) {
				for (IProblem error : escapedErrorsChB) {
					escapedErrors.add(error);
				}
			} else {
				// Populate a collection so that the results can be further processed.
				outputs.add(compilerOutputChB);
			}

		}

		// outputs holds the channel A output first and the channel B output second, each only if
		// it compiled without errors, so it can be empty.
		return new CompilerInput(outputs, configDocs, pseudoDocs, rtpSources, diagDocs, udpTaskConfiguration);
	}

	/**
	 * Input the ChB mergers and splitters into the RTP sources to compile.
	 *
	 * @param rtpSources The sources the generated blocks are added to.
	 * @param resource The resource to build.
	 * @return A collection of ChB mergers and splitters.
	 * @throws SafetyCheckException 
	 */
	private Collection<ISourceDocument> addMultiMergersAndSplitters(DualChannelSources rtpSources,
			PLCResource resource) throws SafetyCheckException {
		Collection<ISourceDocument> channelAMergers = new ArrayList<ISourceDocument>();
		Collection<ISourceDocument> channelBMergers = new ArrayList<ISourceDocument>();

		// Each generated block adds one source per channel, so both lists grow in the same order.
		// The blocks go into the channel B sources even for non-FS resources.
		for (IGeneratedFunctionBlock block : this._pouGetter.getGeneratedPous(resource)) {
			channelAMergers.add(block.getChannelASource());
			channelBMergers.add(block.getChannelBSource());
		}

		rtpSources.getChASources().addAll(channelAMergers);
		rtpSources.getChBSources().addAll(channelBMergers);

		return channelBMergers;
	}

	/**
	 * Takes all the POUs for the given resource and stores them in @link{DualChannelSources}.
	 *
	 * @param resource The resource to build.
	 * @param deployedRTPs A map of RTPs and the IDs of POUS associated with them.
	 * @param allDeployedPOUnames The collection of all deployed POUs.
	 * @param currProject The current project.
	 * @param listPouSources A list of POUs available.
	 * @return Dual-channel sources of POUs.
	 * @throws SafetyCheckException 
	 */
	private DualChannelSources collectResourcePOUs(PLCResource resource, Map<IMInterface, Collection<String>> deployedRTPs,
			ArrayList<String> allDeployedPOUnames, IPasProject currProject,
			ArrayList<HalPouSource> listPouSources) throws SafetyCheckException, UnsupportedDataTypeException, EscapedErrorException {

		DualChannelSources coll = new DualChannelSources();

		for (Task task : resource.getTasks()) {

			// Generated RTPs are collected first, then the IEC 1131 interfaces in sorted order.
			// Null RTP entries are skipped.
			Collection<IRuntimeProgram> unresolvedRunTimePrograms = this._pouGetter.getRTPsForTask(task);

			for (IRuntimeProgram rtP : unresolvedRunTimePrograms) {
				if (rtP != null) {
					DualChannelSources sources = collectControlPOUs(resource,
							deployedRTPs.get(rtP.getTaskBasedDeployableUnit()), allDeployedPOUnames, currProject,
							listPouSources);
					coll.addChASources(sources.getChASources());
					coll.addChBSources(sources.getChBSources());
				}
			}

			for (IMInterface interf : getDeployedIMInterfaceSorted(task)) {
				// Interfaces whose POUs come from an extension point are not collected here.
				if (!this._pouGetter.arePOUsForRTPHandledByExtensionPoint(interf)) {
					DualChannelSources sources = collectControlPOUs(resource,
							deployedRTPs.get(interf), allDeployedPOUnames, currProject, listPouSources);
					coll.addChASources(sources.getChASources());
					coll.addChBSources(sources.getChBSources());
				}
			}
		}

		return coll;
	}

	/**
	 * Creates one pseudo POU with a unique name for each task of the resource.
	 *
	 * @param resource The resource to build.
	 * @param allSSPPou The names already in use; the new names are added.
	 * @return The pseudo POUs by task.
	 */
	private Map<Task, PseudoPOU> generatePseudoPOUs(PLCResource resource, Collection<String> allSSPPou) {

		// Called after all POU names of the resource are in allSSPPou, so pseudo names are chosen
		// against the complete list.
		Collection<Task> tasks = resource.getTasks();
		// The LinkedHashMap keeps the resource's task order, which is also the order of the pseudo
		// documents handed to the compilers.
		Map<Task, PseudoPOU> result = new LinkedHashMap<Task, PseudoPOU>(tasks.size());

		for (Task task : tasks) {
			// The unique base name is checked against allSSPPou, then suffixed with '_' and the
			// resource interface name. Both names are added to the list.
			String taskName = BuilderUtility.getUniqueName("pseudo", allSSPPou);
			allSSPPou.add(taskName);
			taskName += '_' + resource.getInterfaceName();
			allSSPPou.add(taskName);

			PseudoPOU pseudoPOU = new PseudoPOU(taskName);

			result.put(task, pseudoPOU);
		}

		return result;
	}

	/**
	 * Initialise the diagnostic code generator.
	 *
	 * @param runtime Used to find the devices.
	 * @param context The build context.
	 */
	private void initDiagCodeGetter(NetworkRuntime runtime, BuildContext context) {
		IConfigurationElement[] elements = Platform.getExtensionRegistry()
				.getConfigurationElementsFor("com.dravera.pas.hal.builder.runtimemodel.logic.DiagCodeGetter");

		// If several extensions provide an IDiagCodeGetter, the last one wins. An extension that
		// fails to load is logged and skipped.
		for (IConfigurationElement element : elements) {
			try {
				Object extension = element.createExecutableExtension("class");

				if (extension instanceof IDiagCodeGetter) {
					this._codeGetter = (IDiagCodeGetter) extension;
				}
			} catch (CoreException exception) {
				ExceptionLogger.logException(exception);

				System.out.println(exception.getMessage());
			}
		}

		// Without any getter, init is skipped and _codeGetter stays null.
		if (this._codeGetter != null) {
			this._codeGetter.init(runtime.getDevices(), this._pouGetter, context);
		}
	}

	/**
	 * Gets all the source documents for diagnostic code.
	 *
	 * @param diagnosticcode The set of sources for diagnostic code.
	 */
	private Collection<ISourceDocument> getDiagnosticSourceDocuments(final DiagnosticCode diagnosticcode) {
		Map<IMInterface, Collection<DiagnosticPOU>> diagPOUs = diagnosticcode.getDiagnosticPOUs();
		Collection<ISourceDocument> diagSources = new ArrayList<ISourceDocument>();

		for (Collection<DiagnosticPOU> diagnosticPOUs : diagPOUs.values()) {
			for (DiagnosticPOU diagnosticPOU : diagnosticPOUs) {
				PouSplitter splitter = new PouSplitter();
				// Index 0 of the split result is used as the var section and index 1 as the code
				// section.
				List<String> sections = splitter.splitPOU(diagnosticPOU.getProgramCode());
				TextDocument diagDoc = new TextDocument(diagnosticPOU.getName(), EDocumentType.IL_DOCUMENT,
						sections.get(0), sections.get(1));
				// Diagnostic documents are always sealed.
				diagDoc.setProtectionState(EProtectionState.SEALED);

				diagSources.add(diagDoc);
			}
		}

		return diagSources;
	}

	/**
	 * Dispose the diagnostic code generator.
	 */
	private void cleanDiagCodeGetter() {
		if (this._codeGetter != null) {
			this._codeGetter.clean();
			this._codeGetter = null;
		}
	}

	/**
	 * Generates contents for the pseudoPOUs passed in.
	 *
	 * @param pseudoPOUs The map of pseudoPOUs and the task they were generated for.
	 * @param diagPOUs The map of diagnostic programs and the tasks they belong to.
	 * @throws SafetyCheckException 
	 */
	private void generatePseudoPOUsContents(Map<Task, PseudoPOU> pseudoPOUs,
			Map<IMInterface, Collection<DiagnosticPOU>> diagPOUs) throws SafetyCheckException {
		for (Entry<Task, PseudoPOU> entry : pseudoPOUs.entrySet()) {
			Task task = entry.getKey();
			PseudoPOU pseudoPOU = entry.getValue();

			// Builds one IL program per task. With one generated RTP "inst" of type "T" and one
			// diagnostic POU, the var section becomes "PROGRAM <name>\nVAR\n\tinst:
			// T;\n\t{channelAonly start}\n\t<diag vars>\n\t{channelAonly end}\nEND_VAR" and the
			// code section becomes "\n\tCAL inst(\n\t)\n\t{channelAonly start}\n\t<diag
			// code>\n\t{channelAonly end}\nEND_PROGRAM". The PROGRAM header is in the var section
			// and END_PROGRAM closes the code section, so the two strings form a program only when
			// they are joined in that order.
			final StringBuilder pseudoPOUVarSection = new StringBuilder("PROGRAM ").append(pseudoPOU.getName())
					.append("\nVAR");
			final StringBuilder pseudoPOUFSVarSection = new StringBuilder();
			final StringBuilder pseudoPOUCodeSection = new StringBuilder();
			final StringBuilder pseudoPOUFSCodeSection = new StringBuilder();

			Collection<IRuntimeProgram> rtps = this._pouGetter.getRTPsForTask(task);

			for (IRuntimeProgram rtp : rtps) {
				if (rtp != null) {
					String instanceName = rtp.getName();
					pseudoPOUVarSection.append("\n\t").append(instanceName).append(": ").append(rtp.getTypeName())
					.append(';');

					IMInterface key = rtp.getTaskBasedDeployableUnit();
					pseudoPOUCodeSection.append("\n\tCAL ").append(instanceName).append("(\n\t)");

					if (diagPOUs.get(key) != null) {
						for (DiagnosticPOU diagnosticPOU : diagPOUs.get(key)) {
							if (diagnosticPOU != null) {
								pseudoPOUFSVarSection.append("\n\t").append(diagnosticPOU.getVarSection());
							}
							if (diagnosticPOU != null) {
								pseudoPOUFSCodeSection.append("\n\t").append(diagnosticPOU.getCodeSection());
							}
						}
					}
				} else {
					// A null entry is skipped, as in collectResourcePOUs.
					continue;
				}
			}

			// This uses the same sorted interface list as collectResourcePOUs, so instances are
			// declared and called in lower-cased type name order. Interfaces whose POUs come from
			// an extension point are skipped here too, which matches the POU collection.
			for (IMInterface interf : getDeployedIMInterfaceSorted(task)) {

				if (this._pouGetter.arePOUsForRTPHandledByExtensionPoint(interf)) {
					continue;
				}

				// The instance is named "RTP" plus the interface name and is typed by the display
				// name. For example, interface "Main" with display name "MainProg" gives "RTPMain:
				// MainProg;" and "CAL RTPMain(".
				final String rtpName = "RTP" + interf.getInterfaceName();

				pseudoPOUVarSection.append("\n\t").append(rtpName).append(": ").append(interf.getDisplayName())
				.append(';');

				pseudoPOUCodeSection.append("\n\tCAL ").append(rtpName).append("(\n\t)");

				if (diagPOUs.get(interf) != null) {
					for (DiagnosticPOU diagnosticPOU : diagPOUs.get(interf)) {
						if (diagnosticPOU != null) {
							pseudoPOUFSVarSection.append("\n\t").append(diagnosticPOU.getVarSection());
						}
						if (diagnosticPOU != null) {
							pseudoPOUFSCodeSection.append("\n\t").append(diagnosticPOU.getCodeSection());
						}
					}
				}
			}

			// The channelAonly markers are written only when diagnostic text exists, so a task
			// without diagnostics gets a plain VAR ... END_VAR block.
			if (pseudoPOUFSVarSection.length() > 0) {
				pseudoPOUVarSection.append("\n\t{channelAonly start}").append(pseudoPOUFSVarSection).append(
						"\n\t{channelAonly end}");
			}
			pseudoPOUVarSection.append("\nEND_VAR");

			if (pseudoPOUFSCodeSection.length() > 0) {
				pseudoPOUCodeSection.append("\n\t{channelAonly start}").append(pseudoPOUFSCodeSection).append(
						"\n\t{channelAonly end}");
			}
			pseudoPOUCodeSection.append("\nEND_PROGRAM");

			pseudoPOU.setVarSection(pseudoPOUVarSection.toString());
			pseudoPOU.setCodeSection(pseudoPOUCodeSection.toString());
		}
	}

	/**
	 * Checks if there are POUs that have duplicate unique IDs.
	 *
	 * @param activeProject The current project.
	 * @throws SafetyCheckException 
	 */
	private void validateDuplicateIDsDoNotExist(Project activeProject) throws SafetyCheckException {
		// Groups every HalPouSource in the project by ID, whether it is deployed or not.
		ChildrenByTypeCollector collector = new ChildrenByTypeCollector(HalPouSource.class);
		activeProject.accept(collector);
		List<?> arrResult = ((IPBaseObjectCollector) collector).getResult();

		if (arrResult.isEmpty()) {
			return;
		}

		Map<String, Collection<String>> mapIDToPOUNames = new HashMap<String, Collection<String>>();

		for (Object pBaseObject : arrResult) {
			HalPouSource halPouSource = (HalPouSource) pBaseObject;
			String id = halPouSource.getId();
			Collection<String> listPOUNames = mapIDToPOUNames.get(id);
			if (listPOUNames == null) {
				listPOUNames = new ArrayList<String>();
				mapIDToPOUNames.put(id, listPOUNames);
			}
			listPOUNames.add(halPouSource.getName());
		}

		boolean duplicatesExist = false;
		for (Entry<String, Collection<String>> entry : mapIDToPOUNames.entrySet()) {
			if (entry.getValue().size() > 1) {
				duplicatesExist = true;
				break;
			}
		}
		if (!duplicatesExist) {
			return;
		}

		// Only the first group sharing an ID is listed, each name followed by a comma, for example
		// "P1,P2,". Which group comes first follows HashMap order.
		StringBuilder msg = new StringBuilder(Messages.MSG_BUILDER_DUPLICATE_IDS_EXIST);
		msg.append("\nThe following POUs/DDTs have the same ID as eachother (you (ie. Examplecorp) could delete some such that just one remains): ");
		for (Entry<String, Collection<String>> entry : mapIDToPOUNames.entrySet()) {
			if (entry.getValue().size() > 1) {
				entry.getValue().forEach(v -> msg.append(v).append(","));
				break;
			}
		}

		throw new SafetyCheckException(Messages.MSG_BUILDER_DUPLICATE_IDS_EXIST, msg.toString());
	}

	/**
	 * Check which POUs found on resource actually deployed in tasks.
	 *
	 * @param runtime The runtime whose devices are searched.
	 * @param activeProject The current project.
	 * @param pouUseTreeRoot A reference to the root of the POU tree.
	 * @param rtp2DeviceMap Filled with a map of RTP to device.
	 * @param rtp2ResourceMap Filled with a map of RTP to resource.
	 * @return A map of RTPs to the IDs of the POUs deployed with them.
	 * @throws SafetyCheckException 
	 */
	private Map<IMInterface, Collection<String>> collectDeployedPouIds(NetworkRuntime runtime, Project activeProject, IPOUUsageNode pouUseTreeRoot,
			final Map<IMInterface, PilzDevice> rtp2DeviceMap, final Map<IMInterface, PLCResource> rtp2ResourceMap) throws SafetyCheckException {

		Map<IMInterface, Collection<String>> deployedRTPs = new HashMap<IMInterface, Collection<String>>();
		IPasProject currProject = PlatformLogicPlugin.getProjectManager().getPasProject(activeProject);

		for (PilzDevice device : runtime.getDevices()) {
			AbstractDeploymentTarget target = DeploymentUtilities.findDeploymentTarget(currProject, device.getDeviceName());
			// Devices without an engineering definition or without a deployment target are
			// skipped.
			if (device.isEngineeringDefinitionExists() && target != null) {
				for (PLCResource resource : target.getResources()) {
					for (Task task : resource.getTasks()) {
						// Collect the deployed POU IDs for each generated RTP
						for (IRuntimeProgram rtP : this._pouGetter.getRTPsForTask(task)) {
							if (rtP != null) {
								// Set as soon as any generated RTP exists, which lets
								// buildRuntimeModel go on building.
								this._projectContainsAutoGeneratedCode = true;
								// A key seen again overwrites its earlier POU IDs, device and
								// resource, so the last task visited wins.
								deployedRTPs.put(rtP.getTaskBasedDeployableUnit(), this._pouGetter.collectDeployedPouIds(task));
								rtp2DeviceMap.put(rtP.getTaskBasedDeployableUnit(), device);
								rtp2ResourceMap.put(rtP.getTaskBasedDeployableUnit(), resource);
							}
						}

						// Collect the deployed POU IDs for each IEC 1131 RTP
						for (IMInterface intf : getDeployedIMInterfaceSorted(task, Domain.IEC1131)) {
							// Only IEC 1131 links are used here. Each set holds the POU together
							// with the DDTs and functions it depends on.
							final String rtpId = intf.getId();
							final HashSet<PElem> deployedPouElemIDs = collectPouElems(rtpId, pouUseTreeRoot);
							final HashSet<String> deployedPouIDs = new HashSet<String>();

							// Skip library elements
							for (PElem pouElem : deployedPouElemIDs) {
								// Library elements are left out, so doDeployedPOUsHaveError never
								// inspects them.
								if (!Utilities.isLibraryElement(pouElem, pouElem.getAstControllerFor())) {
									deployedPouIDs.add(pouElem.getId());
								}
							}

							deployedRTPs.put(intf, deployedPouIDs);
							rtp2DeviceMap.put(intf, device);
							rtp2ResourceMap.put(intf, resource);
						}
					}
				}
			}
		}
		return deployedRTPs;
	}

	/**
	 * Returns the interfaces deployed to the task, sorted by their lower-cased type name.
	 *
	 * @param task The task.
	 * @return The resolved interfaces.
	 */
	public static List<IMInterface> getDeployedIMInterfaceSorted(final Task task) {
		return getDeployedIMInterfaceSorted(task, null);
	}

	/**
	 * Returns the interfaces deployed to the task, sorted by their lower-cased type name.
	 *
	 * @param task The task.
	 * @param domain Only links of this domain are used, all if null.
	 * @return The resolved interfaces.
	 */
	public static List<IMInterface> getDeployedIMInterfaceSorted(final Task task, final Domain domain) {
		// All leaf links are fetched and filtered by domain below, so a null domain keeps every
		// link.
		final List<Link> unsortedLinks = DeploymentUtilities.getDeployedLeafLinks(task, null);
		final List<LinkToLowerCasedTypeName> linkContainers = new ArrayList<LinkToLowerCasedTypeName>();

		for (Link link : unsortedLinks) {
			if (domain == null || domain == link.getDomain()) {
				linkContainers.add(new LinkToLowerCasedTypeName(link));
			}
		}

		// Sorted by lower-cased type name, so "Alpha" comes before "beta" regardless of letter
		// case or link order. Collections.sort is stable, so equal names keep their link order.
		// This order sets the order of POU collection and of the instances in pseudo POUs.
		Collections.sort(linkContainers, new Comparator<LinkToLowerCasedTypeName>() {
			@Override
			public int compare(LinkToLowerCasedTypeName lhs, LinkToLowerCasedTypeName rhs) {
				return lhs.getTypeNameInLowerCase().compareTo(rhs.getTypeNameInLowerCase());
			}
		});

		final List<Link> sortedLinks = new ArrayList<Link>();
		for (LinkToLowerCasedTypeName container : linkContainers) {
			sortedLinks.add(container.getLink());
		}

		final LinkResult result = LinkResolverService.getInstance().resolve(task.getPasProject(), sortedLinks);
		return LinkResult.getNonNullInterfaces(result);
	}

	/**
	 * Collects the POU with the given ID and the DDTs and functions it depends on.
	 *
	 * @param id The ID of the POU.
	 * @param pouUseTreeRoot The root of the POU use tree.
	 * @return The collected elements.
	 */
	private HashSet<PElem> collectPouElems(String id, IPOUUsageNode pouUseTreeRoot) {
		final HashSet<PElem> ddtElemArray = new HashSet<PElem>();
		final DependentDDTCollector collector = new DependentDDTCollector(true);
		AstController ctr = (AstController) pouUseTreeRoot.getASTNode().getAstControllerFor();
		final PElem pouRootElem = ctr.getElemById(id);
		// The root POU is always added, even when no use-tree node is found for it.
		ddtElemArray.add(pouRootElem);

		final POUUseNodeFinderBasedAstNode finder = new POUUseNodeFinderBasedAstNode(pouRootElem);
		pouUseTreeRoot.apply(finder);
		IPOUUsageNode node;
		// The collector is applied in the update clause, so it runs on each node right after that
		// node is read.
		for (Iterator iterator = finder.getFoundNodeList().iterator(); iterator.hasNext(); node.apply(collector))
			node = (IPOUUsageNode) iterator.next();

		ddtElemArray.addAll(collector.getDependentDDTsAndFunctions());

		return ddtElemArray;
	}

	/**
	 * Collects control POUs.
	 *
	 * @param resource The resource to compile for.
	 * @param rtpIds IDs of the POUs deployed with the RTP.
	 * @param allDeployedPOUnames Names of the POUs deployed on the resource.
	 * @param currProject The current project.
	 * @param pouTable The list of POUs.
	 * @return Dual Channel Sources containing control POUs.
	 * @throws SafetyCheckException 
	 */
	private DualChannelSources collectControlPOUs(PLCResource resource, Collection<String> rtpIds,
			Collection<String> allDeployedPOUnames, IPasProject currProject, ArrayList<HalPouSource> pouTable)
					throws UnsupportedDataTypeException, EscapedErrorException, SafetyCheckException {

		List<ISourceDocument> chASources = new ArrayList<ISourceDocument>();
		List<ISourceDocument> chBSources = new ArrayList<ISourceDocument>();

		Project activeProject = currProject.getModel();

		/*
		 * The location info map is mapped to the project and created on first use.
		 */
		iec1131LocationInfoCodeMap locationInfoCodeMap = (iec1131LocationInfoCodeMap) currProject
				.getMappedObject(iec1131LocationInfoCodeMap.class);

		// Created once per project and kept through mapObject. postBuild removes it, so the next
		// build starts with a new map.
		if (locationInfoCodeMap == null) {
			locationInfoCodeMap = new iec1131LocationInfoCodeMap();
			currProject.mapObject(locationInfoCodeMap);
		}

		/*
		 * Collects the sources of the POUs and DDTs deployed with the RTP that were not collected yet.
		 */
		for (HalPouSource pou : pouTable) {

			// Only POUs and DDTs deployed with this RTP are collected.
			if (!rtpIds.contains(pou.getId())) {
				continue;
			}

			// A POU already collected for this resource, matched by name, is skipped, so a POU
			// shared by several RTPs is compiled once per resource.
			if (!allDeployedPOUnames.contains(pou.getName())) {

				TextDocument chADocument = null;
				TextDocument fsDocument = null;

				// Type definitions become a TYPE document with only a type section and are always
				// unprotected.
				if (pou.getObjectType().equals("TypeDefinitions")) {

					String typeSection = HalPouSourceUtils.loadPouVarContents(pou,
							PouSection.TYPE_SECTION.name(), activeProject);
					chADocument = new TextDocument(pou.getName(), EDocumentType.TYPE, typeSection);
				} else {

					String varSection;
					String codeSection;
					GeneratedPouContents contents;

					POULanguage lang = pou.getLanguage();
					switch (lang) {
					case LD:
						contents = HalPouSourceUtils.loadLDPouContents(pou, activeProject, resource.isFS(),
								locationInfoCodeMap.createNewMappingFor(pou.getName()));

						// LD and SFC produce a separate FS variant for FS resources. IL and ST
						// reuse the channel A document for channel B.
						if (resource.isFS()) {
							fsDocument = new TextDocument(pou.getName(), EDocumentType.IL_DOCUMENT,
									contents.getFsVarContents(), contents.getFsCodeContents());
						}

						chADocument = new TextDocument(pou.getName(), EDocumentType.IL_DOCUMENT,
								contents.getStVarContents(), contents.getStCodeContents());

						break;

					case SFC:
						contents = HalPouSourceUtils.loadSFCPouContents(pou, activeProject,
								resource.isFS());

						if (resource.isFS()) {
							fsDocument = new TextDocument(pou.getName(), EDocumentType.ST_DOCUMENT,
									contents.getFsVarContents(), contents.getFsCodeContents());
						}
						chADocument = new TextDocument(pou.getName(), EDocumentType.ST_DOCUMENT,
								contents.getStVarContents(), contents.getStCodeContents());

						break;

					case IL:
						varSection = HalPouSourceUtils.loadPouVarContents(pou,
								PouSection.VAR_SECTION.name(), activeProject);

						codeSection = HalPouSourceUtils.loadPouCodeContents(pou,
								PouSection.CODE_SECTION.name(), activeProject);
						chADocument = new TextDocument(pou.getName(), EDocumentType.IL_DOCUMENT, varSection,
								codeSection);

						break;

					case ST:
						varSection = HalPouSourceUtils.loadPouVarContents(pou,
								PouSection.VAR_SECTION.name(), activeProject);

						codeSection = HalPouSourceUtils.loadPouCodeContents(pou,
								PouSection.CODE_SECTION.name(), activeProject);
						chADocument = new TextDocument(pou.getName(), EDocumentType.ST_DOCUMENT, varSection,
								codeSection);

						break;

					default:
						throw new UnsupportedDataTypeException("Cannot compile " + lang.getLiteral());
					}
				}

				EProtectionState protectionState = (chADocument.getDocumentType() == EDocumentType.TYPE) ?
						EProtectionState.UNPROTECTED :
						BuilderUtility.getEProtectionState(pou.getPouProtectionProperty().getProtectionStatus());

				chADocument.setProtectionState(protectionState);
				chASources.add(chADocument);

				if (resource.isFS()) {
					if (fsDocument == null) {
						if (pou.getLanguage() == POULanguage.LD && pou.getLanguage() != POULanguage.SFC) {
							throw new SafetyCheckException(Messages.MSG_COMPILERSNOTFOUND_BUILDMARKER,
									Messages.MSG_COMPILERSNOTFOUND_BUILDMARKER);
						}
						// For IL, ST and type definitions, the same document object goes to both
						// channels, so it carries a single protection state.
						fsDocument = chADocument;
					}
					fsDocument.setProtectionState(protectionState);
					chBSources.add(fsDocument);
				}
				allDeployedPOUnames.add(pou.getName());
			}

		}

		return new DualChannelSources(chASources, chBSources);
	}

	/**
	 * This method builds the xml models out of our runtime model. The gateway and runtime documents are collected
	 * and returned as a list.
	 *
	 * @param context The build context.
	 * @param device The device we build for.
	 * @param callback build callback
	 * @return A list of documents, or null if the device has no engineering definition.
	 */
	@Override
	public ArrayList<SSPDocumentType> buildXmlModels(BuildContext context, PilzDevice device, IBuildSystemCallback callback) {

		// Devices without an engineering definition return null, not an empty list.
		if (!device.isEngineeringDefinitionExists()) {
			return null;
		}

		ArrayList<SSPDocumentType> list = new ArrayList<SSPDocumentType>();
		IPasProject project = context.getProject();
		// Gateway documents are added to the list before runtime documents.
		buildXmlModelsGateway(project, device, list);

		boolean cleanBuild = callback == null ? true : callback.isCleanBuild();
		buildXmlModelsRuntime(project, device, list, cleanBuild);

		return list;
	}

	/**
	 * Build the gateway xml model.
	 *
	 * @param project The current project.
	 * @param device The device to build this for.
	 * @param list The list to be populated with the models.
	 */
	private void buildXmlModelsGateway(IPasProject project, PilzDevice device, ArrayList<SSPDocumentType> list) {
		// Devices that should not be reconfigured get no gateway documents.
		if (BuildManager.shouldNotReconfigure(device)) {
			return;
		}

		Project activeProject = project.getModel();
		List<PLCResource> resources = DeploymentUtilities.getResources(project, device.getDeviceName());
		AstController astController = AstControllerFactory.getInstance().getAstController(activeProject);
		IPOUUsageNode pouUseTreeRoot = astController.getUseTreeProxy().getUseTree();

		// Read again from the project, because buildRuntimeModel cleared the field.
		_pouGetter = (GeneratedPOUProvider) project.getMappedObject(GeneratedPOUProvider.class);
		Map<IMInterface, Collection<String>> rtpPouIds = null;
		Map<IMInterface, PilzDevice> rtp2DeviceMap = new HashMap<IMInterface, PilzDevice>();
		Map<IMInterface, PLCResource> rtp2ResourceMap = new HashMap<IMInterface, PLCResource>();
		try {
			rtpPouIds = collectDeployedPouIds(device.getParentNetworkRuntime(), activeProject, pouUseTreeRoot,
					rtp2DeviceMap, rtp2ResourceMap);
		} catch (SafetyCheckException e) {
			ExceptionLogger.logException(e);
			getLogger().error(e.getLocalizedMessage(), e);
			PlatformMarkerUtil.createBuildResultsMarker(IMarker.SEVERITY_ERROR, e.getDisplayMessage(), -1,
					BuildManager.isBuildRunning());
			BuildManager.setHasBuildFailed();
			return;
		}
		FsCrcBuildRulesChecker fsCrcUsageChecker = new FsCrcBuildRulesChecker(rtpPouIds, astController,
				pouUseTreeRoot);

		// An unsupported device gets the plain gateway documents from GatewayXmlWriter and no CRC
		// documents.
		boolean fwFsCheck = fsCrcUsageChecker.isDeviceSupported(device);
		if (!fwFsCheck) {
			for (ISystemEntity systemEntity : device.getSystemEntities()) {
				if (systemEntity instanceof HalGatewayEntity) {
					list.addAll(new GatewayXmlWriter().createXmlDocuments(project, (HalGatewayEntity) systemEntity));
				}
			}
			return;
		}
		for (ISystemEntity systemEntity : device.getSystemEntities()) {
			if (systemEntity instanceof HalGatewayEntity) {
				HalGatewayEntity entity = (HalGatewayEntity) systemEntity;

				Collection<IMInterface> deployedRtpsToGW = getRtpsForGateway(entity, rtp2ResourceMap);

				// FS-CRC counts as used if any RTP on the gateway's resource uses it. Failing
				// that, it counts as used if library blocks on a resource of the gateway's FS kind
				// call the checksum function.
				boolean fsCrcUsed = false;
				for (IMInterface deployedRtpToGW : deployedRtpsToGW) {
					boolean rtpUsesFsCrc = fsCrcUsageChecker.checkFsCrcUsedForRTP(deployedRtpToGW);
					if (rtpUsesFsCrc) {
						fsCrcUsed = true;
						break;
					}
				}
				if (!fsCrcUsed) {
					// check if a checksum is returned on this gateway
					boolean isFSGateway = systemEntity.getEntityName().equals(
							SystemEntityNames.FS_PLC_GATEWAY_ENTITY);
					for (PLCResource currResource : resources) {
						// FS gateways look only at FS resources, and standard gateways only at
						// non-FS resources.
						if (currResource.isFS() == isFSGateway) {
							if (_pouGetter != null) {
								if (_pouGetter.isPssGetCheckSumfsProjectCalledInLibraryBlocks(currResource)) {
									fsCrcUsed = true;
									break;
								}
							}
						}
					}
				}

				GplConfigDocumentBuilder gatewayDocBuilder = new GplConfigDocumentBuilder(
						project,
						entity,
						device.getDeviceName(),
						String.valueOf(device.getDeviceOrderNumber()),
						(int) device.getFirmwareInformation().getReleaseCycleNumber(), fsCrcUsed);
				list.addAll(gatewayDocBuilder.createXmlDocuments());

				// Create the CRC documents here, if FSCrc is used
				if (fsCrcUsed) {
					// CRC configuration documents and a GNS document are added only when FS-CRC is
					// used.
					GplConfigCrcDocumentBuilder gatewayCrcDocBuilder = new GplConfigCrcDocumentBuilder(project,
							entity,
							device.getDeviceName(), String.valueOf(device.getDeviceOrderNumber()),
							(int) device.getFirmwareInformation().getReleaseCycleNumber(), fsCrcUsed);
					list.addAll(gatewayCrcDocBuilder.createXmlDocuments());

					boolean isFSGateway = entity.getInstanceName().equalsIgnoreCase(
							XmlDocUtils.getFsGatewayInstanceName());
					String projectName = activeProject.getName();

					String gns = isFSGateway ? XmlDocUtils.getFsGlobalNameServer(projectName, device.getDeviceName()) : XmlDocUtils
							.getStGlobalNameServer(projectName, device.getDeviceName());

					GNSConfigDocVersion gnsConfigDocVersion = GNSConfigDocVersion.getGNSConfigDocVersion(device, entity.getEntityName());

					SSPDocumentType doc = DocumentUtils.createNewDocument(
							"ssp.platform.sw_domain::pst.document.v1",
							"ssp.platform.sw_domain::pst.document.header.v1",
							"ssp.platform.sw_domain::opc.gns.v1",
							gns, gnsConfigDocVersion.getVersion(),
							"ssp.platform.sw_domain::pst.document.content.v1");

					// The GNS builder is chosen by document version. For any other version, the
					// document is added without checksum content.
					switch (gnsConfigDocVersion) {
					case ZeroPointOne:
						new GNSDeviceChecksumBuilderV0(entity).generateGnsDoc(project, doc, device);
						break;
					case OnePointZero:
						new GNSDeviceChecksumBuilderV1(entity).generateGnsDoc(project, doc, device);
						break;
					case TwoPointZero:
						new GNSDeviceChecksumBuilderV2(entity).generateGnsDoc(project, doc, device);
						break;
					default:
						break;
					}
					list.add(doc);
					XmlDocUtils.addToDocumentConverterMap(doc,
							device.getDeviceName(),
							String.valueOf(device.getDeviceOrderNumber()),
							(int) device.getFirmwareInformation().getReleaseCycleNumber(), 1, Fsst.ST,
							entity.getEntityName());
				}

			}
		}
	}

	private Collection<IMInterface> getRtpsForGateway(ISystemEntity entity, Map<IMInterface, PLCResource> rtp2ResourceMap) {
		Collection<IMInterface> result = new ArrayList<IMInterface>();
		HalRuntimeEntity rtpToGW = null;
		// If several runtime entities point to this gateway, the last one is used. Entities are
		// matched by identity.
		for (ISystemEntity currSysEnt : entity.getParentDevice().getSystemEntities()) {
			if (currSysEnt instanceof HalRuntimeEntity) {
				HalRuntimeEntity currRTPtoGW = (HalRuntimeEntity) currSysEnt;
				if (currRTPtoGW.getGatewayEntity() == entity) {
					rtpToGW = currRTPtoGW;
				}
			}
		}
		if (rtpToGW == null) {
			return result;
		}

		Set<Entry<IMInterface, PLCResource>> entrySet = rtp2ResourceMap.entrySet();
		PLCResource currResource = rtpToGW.getResource();
		for (Entry<IMInterface, PLCResource> currEntry : entrySet) {
			// RTPs are matched to the resource by identity.
			if (currEntry.getValue() == currResource) {
				result.add(currEntry.getKey());
			}
		}

		return result;
	}

	private void populatePOUToCRCMap(Project activeProject) {
		ArrayList<HalPouSource> cntrlPOUForCrc = new ArrayList<HalPouSource>();
		BuilderUtility.getHalSourceObjects(cntrlPOUForCrc, activeProject);
		AstController astCntrl = AstControllerFactory.getInstance().getAstController(activeProject);
		LibraryManager libManager = astCntrl.getLibManager();
		for (HalPouSource pouSrc : cntrlPOUForCrc) {
			String pouName = pouSrc.getName();
			// Keys are lower-cased POU names, so lookups must lower-case too. POUs without a
			// source file location, POUs already present and POUs whose name is a library type are
			// skipped.
			if (pouSrc.getSourceFileLocation() != null && (!_mapPouToCRC.containsKey(pouName.toLowerCase())) && (!libManager.isTypeInLibraryByName(pouName))) {
				NamedPouGetter namedPouGetter = new NamedPouGetter(pouName);
				astCntrl.getAstRoot().apply(namedPouGetter);
				Long resultCRC = HalPouSourceUtils.getOCVerCRC(POUCRCUtils.getHexCrc(namedPouGetter.getNamedPouAsElem(), activeProject));
				_mapPouToCRC.put(pouName.toLowerCase(), resultCRC);
			}
		}
	}

	/**
	 * Build the runtime xml model.
	 *
	 * @param currProject The current project.
	 * @param device The device to build this for.
	 * @param list The list to be populated with the models.
	 * @param isCleanBuild A boolean, that indicates, whether or not this is a clean build.
	 */
	private void buildXmlModelsRuntime(IPasProject currProject, PilzDevice device, ArrayList<SSPDocumentType> list,
			boolean isCleanBuild) {
		Iterable<ISystemEntity> entities = null;
		String channelACrc = null;
		String channelBCrc = null;
		entities = device.getSystemEntities();
		Project activeProject = currProject.getModel();

		for (ISystemEntity systemEntity : entities) {

			if (systemEntity instanceof HalRuntimeEntityImpl) {
				HalRuntimeEntityImpl compilerEntity = (HalRuntimeEntityImpl) systemEntity;

				if (compilerEntity != null) {
					// Filled once per build, when first needed. The map must have been created in
					// preBuild, because _mapPouToCRC is null before preBuild and after postBuild.
					if (_mapPouToCRC.isEmpty()) {
						populatePOUToCRCMap(currProject.getModel());
					}
					// Must match the key format used in buildResource.
					String key = compilerEntity.getResource().getDevice().getID() + "+"
							+ compilerEntity.getResource().getResourceSSPName();
					ChannelChecksums channelChecksums = null;
					// Reset for each entity, so a resource without a stored CRC passes null
					// instead of the previous resource's value.
					channelACrc = null;
					channelBCrc = null;
					channelChecksums = ChannelChecksums.getInstance(activeProject);
					if (channelChecksums.getChannelACrc(key) != null) {
						channelACrc = channelChecksums.getChannelACrc(key);
					}
					if (channelChecksums.getChannelBCrc(key) != null) {
						channelBCrc = channelChecksums.getChannelBCrc(key);
					}
					// Devices that should not be reconfigured get no runtime documents, although
					// their CRCs are still read.
					if (!BuildManager.shouldNotReconfigure(device)) {
						CompilerBackend compilerBE = new CompilerBackend(compilerEntity, channelACrc, channelBCrc, isCleanBuild, _mapPouToCRC);
						compilerBE.Compile(currProject, device, list);
					}
				}
			}
		}

		CCodeGeneratorFactory.reset();
	}

	/**
	 * Post_build. Clean up after finishing the build and delete buffered sources.
	 */
	@Override
	public void postBuild(NetworkRuntime runtime) {

		Project activeProject = PlatformLogicPlugin.getProjectManager().getActiveProject();
		IPasProject currProject = PlatformLogicPlugin.getProjectManager().getPasProject(activeProject);

		
		// The static map is cleared and dropped here and created again in preBuild.
		if (this._mapPouToCRC != null) {
			this._mapPouToCRC.clear();
			this._mapPouToCRC = null;
		}

		BuildPerformanceMonitor.getInstance().logNewTaskStartingMessage("HAL postBuild()");
		GeneratedPOUProvider.postBuild();
		BuildPerformanceMonitor.getInstance().logEndOfCurrentTask();

		// Get rid of cache data when the build was terminated
		if (BuildManager.wasBuildTerminated()) {
			// A terminated build may leave partial compiler results in the caches, so they are
			// cleared. After a normal finish they are kept for incremental builds.
			ChannelAFrontEndCache.getInstance(activeProject).clearCache();
			ChannelBFrontEndCache.getInstance(activeProject).clearCache();
			ChannelABackEndCache.getInstance(activeProject).clearCache();
			ChannelBBackEndCache.getInstance(activeProject).clearCache();
		}

		// Removing the provider and the location map makes the next preBuild and
		// collectControlPOUs create new instances.
		currProject.removeMappedObject(GeneratedPOUProvider.class);
		currProject.removeMappedObject(iec1131LocationInfoCodeMap.class);

		CCodeGeneratorFactory.reset();
		CCodeGeneratorFactory.postBuildReset();

	}

	/**
	 * Prepare the builder for a build.
	 *
	 * @param context The build context.
	 * @param runtime The runtime to build.
	 * @param callback The build callback.
	 */
	@Override
	public void preBuild(BuildContext context, NetworkRuntime runtime, IBuildSystemCallback callback) {

		// reset everything
		GeneratedPOUProvider.postBuild();
		Project activeProject = context.getProject().getModel();
		IPasProject currProject = context.getProject();

		AstController astController = AstControllerFactory.getInstance().getAstController(activeProject);
		CCodeGeneratorFactory.setAstCntrl(astController);

		// Register the POU provider to the project
		GeneratedPOUProvider pouGetter = new GeneratedPOUProvider(context);
		// buildRuntimeModel and buildXmlModelsGateway fetch this provider from the project by
		// class, so preBuild must run before them.
		currProject.mapObject(pouGetter);

		if (null != astController) {
			// Builds the instance tree for the AST root once, before compiling.
			astController.getDegeneratedInstanceTreeProxy()
					.getITFor(astController.getAstRoot(), true);
		}
		// Must exist before buildXmlModelsRuntime runs. postBuild sets it back to null.
		_mapPouToCRC = new HashMap<String, Long>();
	}

	/**
	 * Prepare the dataflow documents.
	 *
	 * @param context The build context.
	 * @param currDevice The current device.
	 * @return The list of dataflow document references.
	 */
	@Override
	public List<SSPDocRefContentDC> getDataFlowDocuments(BuildContext<?> context, PilzDevice currDevice) {
		ArrayList<SSPDocRefContentDC> list = new ArrayList<SSPDocRefContentDC>();
		Collection<ISystemEntity> entities = null;
		entities = currDevice.getSystemEntities();
		for (ISystemEntity systemEntity : entities) {
			if (systemEntity instanceof HalRuntimeEntity) {
				HalRuntimeEntityImpl compilerEntity = (HalRuntimeEntityImpl) systemEntity;
				if (compilerEntity != null) {
					addDataFlowDocument(context.getProject(), list, compilerEntity, currDevice);
				}
			}
		}

		return list;
	}

	/**
	 * Add document ref to ST and FS runtime dfd to the given list
	 *
	 * @param list new references will be added to this list
	 * @param compilerEntity source entity needed for the references
	 */
	private void addDataFlowDocument(IPasProject project, List<SSPDocRefContentDC> list,
			HalRuntimeEntity compilerEntity,
			PilzDevice device) {

		// Instance names are compared ignoring case. An entity matching neither name adds nothing.
		if (compilerEntity.getInstanceName().equalsIgnoreCase(XmlDocUtils.getStRuntimeInstanceName()))
			list.add(XmlDocUtils.getSTRuntimeDataFlowDocument(project, device));

		if (compilerEntity.getInstanceName().equalsIgnoreCase(XmlDocUtils.getFsRuntimeInstanceName()))
			list.add(XmlDocUtils.getFSRuntimeDataFlowDocument(project, device));
	}

	// Checks that each global variable is deployed to only one resource and that
	// an extending global variable is deployed to the same resources as its base.
	private boolean checkGlobals(Project activeProject) {

		if (activeProject != null) {
			HashMap<TTkIdentifier, Collection<PLCResource>> var2ResMap = new HashMap<TTkIdentifier, Collection<PLCResource>>();
			populateGlobal2ResourceMap(activeProject, var2ResMap);

			// Stops at the first violation and reports only that one. Returns true when there is
			// no project or nothing is deployed.
			for (TTkIdentifier varId : var2ResMap.keySet()) {

				// The values are sets, so a size above one means distinct resources, not repeated
				// use within one resource.
				if (var2ResMap.get(varId).size() > 1) {
					String resourceNames = "";
					for (PLCResource resource : var2ResMap.get(varId)) {
						resourceNames += ",\"" + resource.getInterfaceName() + "\"";
					}
					// Each resource appends ,"name", so two resources give ,"R1","R2". Cutting the
					// first two characters and the last one leaves R1","R2 for the message text.
					resourceNames = resourceNames.substring(2, resourceNames.length() - 1);
					PlatformMarkerUtil.createBuildResultsMarker(IMarker.SEVERITY_ERROR,
							NLS.bind(Messages.MSG_BUILDER_FAILED_GLOBAL_DEPLOYMENT,
									new String[] { varId.getText(), resourceNames, null, null }), -1,
							BuildManager.isBuildRunning());

					return false;
				}

				PVariable declOfVar = (PVariable) varId.parent();
				if (declOfVar.getExtensionOf() != null) {
					// then both have to be at the same resource
					if (var2ResMap.containsKey(declOfVar.getExtensionVariable().getVarNames().get(0))) {

						// An extending variable and its base must be deployed to exactly the same
						// set of resources. The sets are compared with equals, so their order does
						// not matter.
						if (var2ResMap.get(varId).equals(
								var2ResMap.get(declOfVar.getExtensionVariable().getVarNames().get(0)))) {
							continue;
						}
						String baseResourceNames = "";
						for (PLCResource resource : var2ResMap
								.get(declOfVar.getExtensionVariable().getVarNames().get(0))) {

							baseResourceNames += ",\"" + resource.getInterfaceName() + "\"";
						}
						baseResourceNames = baseResourceNames.substring(2, baseResourceNames.length() - 1);

						String resourceNames = "";
						for (PLCResource resource : var2ResMap.get(varId)) {
							resourceNames += ",\"" + resource.getInterfaceName() + "\"";
						}
						resourceNames = resourceNames.substring(2, resourceNames.length() - 1);

						PlatformMarkerUtil.createBuildResultsMarker(IMarker.SEVERITY_ERROR,
								NLS.bind(Messages.MSG_BUILDER_FAILED_EXTENSION_DEPLOYMENT,
										new String[] { varId.getText(), resourceNames,
												((TTkIdentifier) declOfVar.getExtensionVariable().getVarNames().get(0)).getText(),
												baseResourceNames }), -1,
								BuildManager.isBuildRunning());

						return false;
					} else {
						// This branch covers a base variable that is not deployed to any resource
						// at all.
						String resourceNames = "";
						for (PLCResource resource : var2ResMap.get(varId)) {
							resourceNames += ",\"" + resource.getInterfaceName() + "\"";
						}
						resourceNames = resourceNames.substring(2, resourceNames.length() - 1);

						PlatformMarkerUtil.createBuildResultsMarker(IMarker.SEVERITY_ERROR,
								NLS.bind(Messages.MSG_BUILDER_FAILED_GLOBAL_NOT_DEPLOYMENT,
										new String[] { varId.getText(), resourceNames,
												((TTkIdentifier) declOfVar.getExtensionVariable().getVarNames().get(0)).getText() }), -1,
								BuildManager.isBuildRunning());

						return false;
					}
				}

			}
		}
		return true;
	}

	@SuppressWarnings("unchecked")
	private void populateGlobal2ResourceMap(Project activeProject,
			HashMap<TTkIdentifier, Collection<PLCResource>> global2ResourceMap) {
		AstController astControl = AstControllerFactory.getInstance().getAstController(activeProject);
		if (astControl == null) {
			return;
		}

		DeploymentController instance = DeploymentController.getInstance(PlatformLogicPlugin.getProjectManager()
				.getPasProject(activeProject));
		List<AbstractDeploymentTarget> deploymentTargets = instance.getDeploymentTargets(false);

		for (AbstractDeploymentTarget deploymentTarget : deploymentTargets) {
			for (PLCResource resource : deploymentTarget.getResources()) {
				for (Task task : resource.getTasks()) {
					for (IMInterface deployedObj : NetworkBuilder.getDeployedIMInterfaceSorted(task)) {
						// POUs are looked up by display name, and only program POUs contribute
						// globals.
						final String pouName = deployedObj.getDisplayName();
						NamedPouGetter pouFinder = new NamedPouGetter(pouName);
						astControl.getAstRoot().apply(pouFinder);
						TextNode pouNode = pouFinder.getNamedPou();

						if (pouNode != null) {
							if (pouNode instanceof AProgramPou) {
								GlobalsFromPOU globalVarsFinder = new GlobalsFromPOU();
								pouNode.apply(globalVarsFinder);
								// Only identifiers whose text matches the global's name, ignoring
								// case, are recorded, so a declaration listing several names maps
								// just the name in use.
								for (String varName : (Set<String>) globalVarsFinder.getGlVars().keySet()) {
									for (TTkIdentifier varId : (LinkedList<TTkIdentifier>) ((PVariable) globalVarsFinder
											.getGlVars().get(varName)).getVarNames()) {
										if (varId.getText().equalsIgnoreCase(varName)) {
											// The set records a resource once, even when several
											// programs on it use the same global.
											if (global2ResourceMap.get(varId) == null) {
												global2ResourceMap.put(varId, new HashSet<PLCResource>());
											}
											global2ResourceMap.get(varId).add(resource);
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}

	// Adds a warning for each task of the runtime that has no deployments.
	private void checkForEmptyTasks(NetworkRuntime runtime, Project project) {

		IPasProject currProject = PlatformLogicPlugin.getProjectManager().getPasProject(project);

		for (PilzDevice device : runtime.getDevices()) {

			if (device.isEngineeringDefinitionExists()) {
				for (PLCResource resource : DeploymentUtilities.getResources(currProject,
						device.getDeviceName())) {
					for (Task task : resource.getTasks()) {

						// Tasks with no deployments produce only suppressible warnings, worded
						// differently for standard and FS resources.
						int numberofIFsDeployed = DeploymentUtilities.getNoOfDeployments(task);
						if (numberofIFsDeployed == 0) {
							String message = "";

							java.lang.Object[] parameters = new String[2];
							parameters[0] = device.getDeviceName();
							parameters[1] = task.getName();

							if (!resource.isFS()) {
								message = NLS.bind(Messages.MSG_BUILDER_ST_EMPTY_TASK, parameters);
								PlatformMarkerUtil.createSupressableBuildMarker(IMarker.SEVERITY_WARNING, message,
										-1, Messages.MSG_EMPTY_TASK);
							} else {
								message = NLS.bind(Messages.MSG_BUILDER_FS_EMPTY_TASK, parameters);
								PlatformMarkerUtil.createSupressableBuildMarker(IMarker.SEVERITY_WARNING, message,
										-1, Messages.MSG_EMPTY_TASK);
							}
						}
					}
				}
			}
		}
	}

	private Map<IMInterface, ISSPDevice> createMapRtpToISSPDevice(
			Map<IMInterface, PilzDevice> map,
			List<ISSPDevice> sspdevices) {
		Map<IMInterface, ISSPDevice> rtpToISSPMapping = new HashMap<IMInterface, ISSPDevice>();

		// Matched by device name. If several SSP devices share a name, the last one wins.
		for (Entry<IMInterface, PilzDevice> entry : map.entrySet()) {
			for (ISSPDevice dev : sspdevices) {
				if (entry.getValue().getDeviceName().equals(dev.getName())) {
					rtpToISSPMapping.put(entry.getKey(), dev);
				}
			}
		}
		return rtpToISSPMapping;
	}

	@Override
	public Collection<SSPDocumentType> phaseTwoXmlModelCreation(BuildContext<?> context, PilzDevice device) {
		// Phase two contributes no documents.
		return null;
	}

	@Override
	public void phaseThreeXmlModelCreation(BuildContext<?> context, NetworkRuntime runtime) {
		// Resets the C code generator once the third phase is reached.
		CCodeGeneratorFactory.postBuildReset();
	}
}
