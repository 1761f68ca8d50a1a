/*
 * Supplies location information and code mappings for the HAL runtime entities on every device of
 * the current network runtime. Both public lookups walk each device's system entities, keep only
 * HAL runtime entities that have compiler output, and visit the flat instances in that output's
 * instance table, skipping sealed and pseudo POUs. Each instance is keyed through getKey, so a
 * location bean and the code-mapping beans for the same instance share one block id. Addresses
 * come either from the project code mapping service's domain names or from rewriting the runtime
 * instance path into a project path with a regular expression. LD and SFC POUs are detected by
 * walking the project AST.
 */
package com.dravera.pas.hal.builder.runtimemodel.logic;

import com.dravera.pas.hal.AstControllerFactory;
import com.dravera.pas.hal.astvisitors.NamedPouGetter;
import com.dravera.pas.hal.astvisitors.PouLangGetter;
import com.dravera.pas.hal.astvisitors.PouLangGetter.Language;
import com.dravera.pas.hal.builder.runtimemodel.systementities.systementities.HalRuntimeEntity;
import com.dravera.pas.hal.builder.runtimemodel.systementities.systementities.impl.HalRuntimeEntityImpl;
import com.dravera.pas.hal.ccodegenerator.internal.common.GeneratorUtils;
import com.dravera.pas.platform.core.utils.MD5Calculator;
import com.dravera.pas.platform.interaspect.services.logicaladdress.ILinkResolver.DisplayFormat;
import com.dravera.pas.platform.interaspect.services.logicaladdress.LinkResolverService;
import com.dravera.pas.platform.logic.PlatformLogicPlugin;
import com.dravera.pas.platform.logic.resources.IPasProject;
import com.dravera.pas.platform.model.Project;
import com.dravera.pas.services.core.logic.PASServicePlugin;
import com.dravera.pas.services.core.logic.beans.CodeMappingBean;
import com.dravera.pas.services.core.logic.beans.LocationInformationBean;
import com.dravera.pas.services.core.logic.beans.info.ICodeMap;
import com.dravera.pas.services.core.logic.interfaces.IProjectCodeMapping;
import com.dravera.pas.services.core.logic.node.adapters.AbstractLocationInfoAdapter;
import com.dravera.pas.services.diag.location.IBaseLocationOperation;
import com.dravera.pas.services.diag.location.IGetLocationInformationLinkOperation;
import com.dravera.pas.services.diag.location.ILocationDeviceOperation;
import com.dravera.pas.services.diag.location.ILocationOperation;
import com.dravera.pas.sspbuildsystem.logic.internal.BuildManager;
import com.dravera.pas.sspbuildsystem.logic.util.DocumentUtils;
import com.dravera.pas.sspbuildsystem.model.ISystemEntity;
import com.dravera.pas.sspbuildsystem.model.PilzDevice;
import com.dravera.ssp.compiler.backend.interfaces.model.instanceTable.IFlatInstance;
import com.dravera.ssp.compiler.backend.interfaces.model.instanceTable.IMscInstanceTable;
import com.dravera.ssp.compiler.constants.EProtectionState;
import com.dravera.ssp.compiler.constants.PouTypeEnum;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.gmf.runtime.common.core.service.IOperation;

/**
 * All fields are static constants, so the adapter has no per-call state and every lookup rebuilds
 * its maps from the current network runtime.
 */
public class HALLocationProvider extends AbstractLocationInfoAdapter {

	private static final String DOT = ".";

	/**
	 * Appended to an address as a {0} line placeholder; addresses built by
	 * createLocBeanWithoutLine and LD/SFC entries omit it.
	 */
	private static final String LINE_0 = "(Line: {0})";
	private static final String _CP_OI = "_CPOi";

	private static final String USER_PRG_APP_IEC61131 = ".user_prg:app:IEC61131:";
	private static final String PRJ = "prj::";
	/**
	 * Regular expression replaced by PRJ + project name + USER_PRG_APP_IEC61131; for an input such
	 * as "exec:T.task:r.s.rtp.Main" the result is "prj::P.user_prg:app:IEC61131:.Main" when the
	 * project is named P, and a path that does not match is left unchanged.
	 */
	private static final String EXEC_TASK_RTP = "exec:.*\\.task:.*\\..*\\.rtp";
	
	/**
	 * Returns true for a location operation with a project context, unless it is a link
	 * information operation, an ILocationOperation with a variable or an ILocationDeviceOperation
	 * with a device.
	 */
	@Override
	public boolean provides(IOperation op) {

		// link information operations are not provided
		if (op instanceof IGetLocationInformationLinkOperation) {
			return false;
		}

		// check if ILocationOperation contains an IMVariable then don't provides
		if (op instanceof ILocationOperation) {
			if (((ILocationOperation) op).getIMVariable() != null) { 
				return false; 
			}
		} else if (op instanceof ILocationDeviceOperation) { 

			// check if ILocationDeviceOperation contains Device information
			ILocationDeviceOperation deviceOp = (ILocationDeviceOperation) op;

			// A device operation is declined only when it names a non-empty device and has a
			// project context; otherwise it falls through to the generic check below.
			if (deviceOp.getProjectContext() != null &&
					deviceOp.getDeviceName() != null &&
					!deviceOp.getDeviceName().isEmpty()) {
				return false;
			}			
		}
		// Any remaining operation, including an ILocationOperation without a variable, is accepted
		// only as an IBaseLocationOperation with a project context.
		if (op instanceof IBaseLocationOperation && 
				((IBaseLocationOperation) op).getProjectContext() != null) {
			return true;
		}

		return false;
	}

	/**
	 * Merges the per-entity maps with putAll, so an entry built for a later entity replaces an
	 * earlier one with the same key; the project supplies only its name and its AST for the
	 * lookups in getPouLocations.
	 */
	@Override
	public Map<String, LocationInformationBean> getAllLocationInformation(
			Project project) {
		Map<String, LocationInformationBean> locMap = new HashMap<String, LocationInformationBean>();

		CompilerOutput compilerOutput = null;
		// Without a network runtime there are no devices to walk, so an empty map is returned
		// before the mapping service is fetched.
		if (BuildManager.getNetworkRuntime() == null) {
			return new HashMap<String, LocationInformationBean>();
		}
		
		IProjectCodeMapping mappingService = (IProjectCodeMapping) 
				PASServicePlugin.
				getPASService(IProjectCodeMapping.class.getName());		
		String devicename = null;
		for (Iterator<PilzDevice> deviceIter = BuildManager.getNetworkRuntime().getDevices().iterator(); deviceIter.hasNext();) {
			PilzDevice device = deviceIter.next();
			devicename = device.getDeviceName();
			for (Iterator<ISystemEntity> entityIter = device.getSystemEntities().iterator(); 
					entityIter.hasNext();) {
				ISystemEntity systemEntity = entityIter.next();
				// Check for valid ISystemEntity
				if (!(systemEntity instanceof HalRuntimeEntity)) {
					continue;
				}	

				// The instanceof check above guarantees a HalRuntimeEntity, but the cast here is
				// to the implementation class.
				compilerOutput = (CompilerOutput) ((HalRuntimeEntityImpl)systemEntity).getCompilerOutput();
				if (compilerOutput == null) {
					continue;
				}					

				locMap.putAll(getPouLocations(project, mappingService, devicename,
						compilerOutput.getInstanceTable()));
			}
		}

		return locMap;
	}


	/**
	 * Returns the program mapped LocationInformation details.
	 * @param project
	 * @param mappingService 
	 * @param domainDeviceName 
	 * @param compileMapping
	 * @return a {@link HashMap} containing key and value details of the location information of the program
	 */
	private Map<String, LocationInformationBean> getPouLocations(Project project, IProjectCodeMapping mappingService, 
			String domainDeviceName, IMscInstanceTable compileMapping) {
		Map<String, LocationInformationBean> locMap = new HashMap<String, LocationInformationBean>();
		LocationInformationBean locBean = null;
		String multiPouName = null;
		String domainInstanceName = null;
		String blockName = null;
		// The raw double cast adapts the untyped instance list to IFlatInstance elements.
		for (IFlatInstance entry : (List<IFlatInstance>) (List) compileMapping.getInstanceTable().getInstances()) {
			if(entry.getProtectionState() == EProtectionState.SEALED ||
					entry.getPouType() == PouTypeEnum.PSEUDO_POU){
				/*display code mapping for only user Defined POUs*/
				continue;
			}

			blockName = getProgramOrBlockName(entry.getDotSeperatedQualifiedInstanceName());
			// A null domain instance name means the service knows no domain path for this block,
			// so the address is derived from the runtime instance path instead.
			domainInstanceName = mappingService.getDomainInstanceName(blockName);

			if(domainInstanceName == null){

				// Programs get an extra entry keyed by the path without its last segment; for a
				// full name ending in ".Main" that segment is dropped, and the name must contain
				// at least one dot.
				if(entry.getPouType() == PouTypeEnum.PROGRAM){

					//create dummy entry without line numbers
					String qualifiedName = entry.getFullQualifiedInstanceName();
					String programName = qualifiedName.substring(0, qualifiedName.lastIndexOf(DOT));

					locBean = createLocBeanWithoutLine(entry.getPouName(), programName,
							project.getName());

					locMap.put(getKey(domainDeviceName, programName, _CP_OI), locBean);

				}

				// LD and SFC POUs get an address with no line placeholder, every other POU gets
				// LINE_0 appended; either bean is then stored under the full instance path, so a
				// program yields two entries.
				if(isLadderPOU(project, entry.getPouName()) ||
						isSfcPOU(project, entry.getPouName())){
					//FIXME line mapping for ld and sfc
					locBean = createLocBeanWithoutLine(entry.getPouName(), entry.getFullQualifiedInstanceName(),
							project.getName());
				}
				else{
					locBean = new LocationInformationBean("", entry.getPouName(),
							"",
							entry.getFullQualifiedInstanceName().replaceFirst(
									EXEC_TASK_RTP, 
									PRJ +project.getName()+ 
									USER_PRG_APP_IEC61131)+LINE_0);
				}

				//create entry with line numbers
				locMap.put(getKey(domainDeviceName, entry.getFullQualifiedInstanceName(), _CP_OI), locBean);

			}else{

				// multiPouName can be null here; isLadderPOU and isSfcPOU then return false and
				// the bean is created with a null POU name.
				multiPouName = getMultiTypeName(project, mappingService, blockName);

				//FIXME line mapping for ld and sfc
				if(isLadderPOU(project, multiPouName) ||
						isSfcPOU(project, multiPouName)){
					locBean = createLocBeanWithoutLine(multiPouName, entry.getFullQualifiedInstanceName(),
							project.getName());
				}

				else if(mappingService.getCodeMapsForInstance(blockName) == null){
					locBean = new LocationInformationBean("", multiPouName, 
							"", domainInstanceName+LINE_0);								
				}
				else{
					locBean = new LocationInformationBean("", multiPouName, 
							"", domainInstanceName);
				}
				locMap.put(getKey(domainDeviceName, entry.getFullQualifiedInstanceName(), _CP_OI), locBean);
			}
		}
		return locMap;
	}


	/**
	 * Creates a location bean whose address is the project path of the instance, without a line placeholder.
	 */
	private LocationInformationBean createLocBeanWithoutLine(String pouName, String qualifiedInstancePathName,
			String projectName) {
		// replaceFirst rewrites only the first match of EXEC_TASK_RTP.
		return new LocationInformationBean("", pouName,
				"",
				qualifiedInstancePathName.replaceFirst(
						EXEC_TASK_RTP, 
						PRJ +projectName+ 
						USER_PRG_APP_IEC61131));
	}

	/**
	 * Returns whether the named POU is written in LD.
	 */
	private boolean isLadderPOU(Project project, String pouName){
		// Guards the null type that getMultiTypeName may return.
		if(pouName == null){
			return false;
		}
		NamedPouGetter namepouGetter = new NamedPouGetter(pouName);
		// Walks the whole project AST on every call, and getPouLocations may call this and
		// isSfcPOU for the same instance.
		AstControllerFactory.getInstance().getAstController(project).apply(namepouGetter);

		// A POU name not found in the AST counts as not LD.
		if(namepouGetter.getNamedPouAsElem() != null){
			PouLangGetter languageGetter = new PouLangGetter();
			namepouGetter.getNamedPouAsElem().apply(languageGetter);
			if(languageGetter.getLanguage() == Language.LD){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns whether the named POU is written in SFC.
	 */
	private boolean isSfcPOU(Project project, String pouName){
		if(pouName == null){
			return false;
		}
		NamedPouGetter namepouGetter = new NamedPouGetter(pouName);
		// Same AST lookup as isLadderPOU, differing only in the language compared.
		AstControllerFactory.getInstance().getAstController(project).apply(namepouGetter);

		if(namepouGetter.getNamedPouAsElem() != null){
			PouLangGetter languageGetter = new PouLangGetter();
			namepouGetter.getNamedPouAsElem().apply(languageGetter);
			if(languageGetter.getLanguage() == Language.SFC){
				return true;
			}
		}
		return false;
	}


	/**
	 * Produces beans only for instances with code maps from the service, or for LD POUs that have
	 * locinfo; SFC and other instances without code maps add nothing. Map keys are a running
	 * counter across all devices, so "0", "1", ... follow iteration order, while each bean's block
	 * id matches the location keys of getAllLocationInformation.
	 */
	@Override
	public Map<String, CodeMappingBean> getAllCodeMappings(
			Project project) {

		Map<String, CodeMappingBean> codeMappingInformationBeanMap =
				new HashMap<String, CodeMappingBean>();

		CompilerOutput compilerOutput = null;

		List<ICodeMap> halInfoList = null;
		int counter = 0;
		Map<String, HashMap<Integer, Integer>> locinfo = null;

		IProjectCodeMapping codeMappingService = (IProjectCodeMapping) 
				PASServicePlugin.
				getPASService(IProjectCodeMapping.class.getName());

		IPasProject pasProject = PlatformLogicPlugin.getProjectManager().getPasProject(project);

		IProjectCodeMapping mappingService = (IProjectCodeMapping) 
				PASServicePlugin.
				getPASService(IProjectCodeMapping.class.getName());

		iec1131LocationInfoCodeMap locationInfoCodeMap = null;
		// This map is read only for LD POUs, where getLocinfoFor supplies the line ranges keyed by
		// locinfo key.
		locationInfoCodeMap = (iec1131LocationInfoCodeMap) pasProject.getMappedObject(iec1131LocationInfoCodeMap.class);

		// As in getAllLocationInformation, no network runtime means an empty result; this check
		// comes after the project lookups above.
		if (BuildManager.getNetworkRuntime() == null) {
			return codeMappingInformationBeanMap;
		}

		for (Iterator<PilzDevice> deviceIter = BuildManager.getNetworkRuntime().getDevices().iterator(); deviceIter.hasNext();) {
			PilzDevice device = deviceIter.next();
			for (Iterator<ISystemEntity> entityIter = device.getSystemEntities().iterator(); 
					entityIter.hasNext();) {
				ISystemEntity systemEntity = entityIter.next();
				// Check for valid ISystemEntity
				if (!(systemEntity instanceof HalRuntimeEntity)) {
					continue;
				}	

				compilerOutput = (CompilerOutput) ((HalRuntimeEntityImpl)systemEntity).getCompilerOutput();
				if (compilerOutput == null) {
					continue;
				}					

				Iterator<IFlatInstance> compileMappingItr  = 
						compilerOutput.getInstanceTable().getInstanceTable().getInstances().iterator();
				if(compileMappingItr == null){
					continue;
				}
				else{
					while(compileMappingItr.hasNext()){
						IFlatInstance entry = compileMappingItr.next();
						if(entry.getProtectionState() == EProtectionState.SEALED ||
								entry.getPouType() == PouTypeEnum.PSEUDO_POU){
							/*display code mapping for only user Defined POUs*/
							continue;
						}
						String blockName = getProgramOrBlockName(entry.getDotSeperatedQualifiedInstanceName());
						// A non-null list means the service holds line mappings for this block,
						// handled in the else branch with one bean per code map.
						halInfoList = codeMappingService.getCodeMapsForInstance(blockName);

						if(halInfoList == null){

							boolean isMultiInstance = false;

							// A resolved multi-instance type switches the address to the domain
							// instance name; otherwise the instance's own POU name is used with
							// the rewritten runtime path.
							String multiPouName = getMultiTypeName(project, mappingService, blockName);

							if(multiPouName == null){
								multiPouName = entry.getPouName();
							}
							else{
								isMultiInstance = true;
							}

							if(isLadderPOU(project, multiPouName)){
								// The POU name is upper-cased before lookup, so locinfo is looked
								// up by upper-case names.
								locinfo = locationInfoCodeMap.getLocinfoFor(multiPouName.toUpperCase());
								for (String key : locinfo.keySet()) {
									String qualifiedName = entry.getFullQualifiedInstanceName();
									
									String deviceName = device.getDeviceName();									
									String blockId = getKey(deviceName, 
											qualifiedName, 
											_CP_OI);
									String domainName = null;
									// For locinfo key "N1" the address becomes the domain instance
									// name followed by " (N1)", or the rewritten project path
									// followed by " (N1)" for a single instance.
									if(isMultiInstance){
										String fullyQualifiedName = 
												mappingService.getDomainInstanceName(blockName);
										domainName = fullyQualifiedName+" ("+key+")";
									}
									else{
										domainName = qualifiedName.replaceFirst(
												EXEC_TASK_RTP, 
												PRJ+project.getName()+ 
												USER_PRG_APP_IEC61131)+" ("+key+")";
									}
									
									CodeMappingBean codeMapBean = 
											this.getCodeMappingBean(multiPouName, key, 
													locinfo, blockId, domainName);
									// The counter is shared across all devices and entities, so
									// keys never collide within one call.
									codeMappingInformationBeanMap.put(String.valueOf(counter), codeMapBean);
									counter++;
								}
							}
						}
						else{
							for (ICodeMap codeMap : halInfoList) {

								String qualifiedName = entry.getFullQualifiedInstanceName();

								CodeMappingBean codeMapBean = 
										this.getCodeMappingBean(codeMap, 
												getKey(device.getDeviceName(), 
														qualifiedName, _CP_OI));
								codeMappingInformationBeanMap.put(String.valueOf(counter), codeMapBean);
								counter++;
							}
						}
					}
				}
			}
		}

		return codeMappingInformationBeanMap;
	}

	/**
	 * Builds the bean for one locinfo key of an LD POU; the target type is the POU name and the
	 * address is the caller's domain name with the key in parentheses.
	 */
	private CodeMappingBean getCodeMappingBean(String pouName, String locinfoKey, final Map<String, HashMap<Integer, Integer>> locinfo, String blockId, String domainBlockName) {
		CodeMappingBean codeMapBean = new CodeMappingBean();
		// Only the first key and the first value of the inner map form the line range, so that map
		// is expected to hold one start/end pair; an empty map throws NoSuchElementException.
		codeMapBean.setFromRange(String.valueOf(locinfo.get(locinfoKey).keySet().iterator().next()));
		codeMapBean.setToRange(String.valueOf(locinfo.get(locinfoKey).values().iterator().next()));		
		codeMapBean.setTargetType(pouName);
		codeMapBean.setAddress(domainBlockName);
		codeMapBean.setBlockId(blockId);

		return codeMapBean;
	}

	/**
	 * Converts a code map into a {@link CodeMappingBean}.
	 * @param codeMap the code map providing line range, type and address
	 * @param blockId the block id of the bean
	 */
	private CodeMappingBean getCodeMappingBean(ICodeMap codeMap, String blockId) {
		// Copies the service's line range, type and domain name unchanged, so a code map's start
		// and end lines become the bean's from and to range.
		CodeMappingBean codeMapBean = new CodeMappingBean();
		codeMapBean.setFromRange(String.valueOf(codeMap.getStartLine()));
		codeMapBean.setToRange(String.valueOf(codeMap.getEndLine()));
		codeMapBean.setTargetType(codeMap.getType());
		codeMapBean.setAddress(codeMap.getDomainName());
		codeMapBean.setBlockId(blockId);

		return codeMapBean;
	}

	/**
	 * Returns a {@link String} representing the key attribute of the map entry ... 
	 * 
	 * @param deviceName the device name
	 * @param qualifiedInstanceName the name of the qualified instance
	 * @param suffix to be concatenate to key
	 * @return key attribute string
	 */
	private String getKey(String deviceName, String qualifiedInstanceName, String suffix) {
		// IEC61131 part
		String qualInstPathKey = MD5Calculator.toHexString(DocumentUtils.getMD5(qualifiedInstanceName)).toUpperCase();

		// With device "D1" and suffix _CP_OI the key reads "{D1}_CPOi" followed by the upper-cased
		// hex MD5 of the qualified name; a null device name is appended as "null" by StringBuffer.
		StringBuffer sb = new StringBuffer();
		sb.append("{");
		sb.append(deviceName);
		sb.append("}");
		sb.append(suffix);
		sb.append(qualInstPathKey);
		return sb.toString();
	}

	/**
	 * Returns the multi instance pou name if its available.
	 * @param project
	 * @param codeMappingService
	 * @param blockName
	 * @return pouName
	 */
	private String getMultiTypeName(Project project, IProjectCodeMapping codeMappingService, String blockName) {
		String multiPouName = null;
		// The service's domain type is tried first; only when it is null and the block name is
		// dotted is the link resolver consulted.
		multiPouName = codeMappingService.getDomainType(blockName);
		if(multiPouName == null){
			if(blockName.indexOf(DOT) != -1){
				// The nested path is used only as an existence check; the returned type comes from
				// resolving the block name as an RTP instance path, and an undotted name without
				// domain type yields null.
				multiPouName = codeMappingService.getNestedPath(blockName);
				if(multiPouName != null){
					IPasProject pasProject = PlatformLogicPlugin.getProjectManager().getPasProject(project);
					
					multiPouName = LinkResolverService.getInstance().
							getLinkFromDisplayableFormat(pasProject, DisplayFormat.RTP_INSTANCE_PATH, blockName)
							.getType();
				}
			}
		}
		return multiPouName;
	}

	/**
	 * Returns the program name or block name from the instance path
	 * @param dotSeperatedQualifiedInstanceName
	 * @return 
	 */
	private String getProgramOrBlockName(String dotSeperatedQualifiedInstanceName) {
		
		// With fewer than four segments indexOf returns -1 and delete(0, 0) removes nothing more,
		// so "a.b" becomes "b".
		StringBuilder sb = new StringBuilder(dotSeperatedQualifiedInstanceName);
		int firstOccurence = sb.indexOf(DOT);
		
		// strip the first three dot-separated segments
		for (int i = 0; i < 3; i++) {
			sb.delete(0, firstOccurence + 1);
			firstOccurence = sb.indexOf(DOT);
		}
		
		// Tracing "exec:T.task:r.s.rtp.Main.x": stripping three segments leaves "rtp.Main.x", and
		// removing "rtp" leaves ".Main.x"; the check ignores case and matches any remainder
		// starting with those three letters.
		if (GeneratorUtils.startsWithIgnoreCase(sb.toString(), "rtp")) {
			sb.delete(0, 3);
		}
		
		return sb.toString();
	}
}
