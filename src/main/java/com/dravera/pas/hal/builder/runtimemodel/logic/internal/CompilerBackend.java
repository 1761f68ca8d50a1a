/*
 * Compiles a runtime entity with the back end for each channel it runs on and keeps the
 * per-channel results for the runtime document builder. Compile looks up target device types for
 * the device, compiles the channels in order and stops at the first failure. compileChannel checks
 * the compiler paths, runs the channel A or channel B controller and hands the output to
 * storeOutput, which spreads it over maps keyed by channel ID. On success a RuntimeDocumentBuilder
 * receives this object and reads the maps through the getters; the release methods let callers
 * drop each map afterwards.
 */
package com.dravera.pas.hal.builder.runtimemodel.logic.internal;

import com.dravera.pas.hal.builder.internal.resources.Messages;
import com.dravera.pas.hal.builder.runtimemodel.logic.cpcr.ChannelABackEndController;
import com.dravera.pas.hal.builder.runtimemodel.logic.cpcr.ChannelBBackEndController;
import com.dravera.pas.hal.builder.runtimemodel.systementities.systementities.impl.HalRuntimeEntityImpl;
import com.dravera.pas.platform.core.jna.CLibrary;
import com.dravera.pas.platform.core.utils.ExceptionLogger;
import com.dravera.pas.platform.logic.marker.util.PlatformMarkerUtil;
import com.dravera.pas.platform.logic.resources.IPasProject;
import com.dravera.pas.platform.model.Project;
import com.dravera.pas.sspbuildsystem.logic.internal.BuildManager;
import com.dravera.pas.sspbuildsystem.model.PilzDevice;
import com.dravera.ssp.compiler.backend.interfaces.IBackendOutput;
import com.dravera.ssp.compiler.backend.interfaces.model.code.IMscPouCode;
import com.dravera.ssp.compiler.backend.interfaces.model.data.IMscPouData;
import com.dravera.ssp.compiler.backend.interfaces.model.instanceTable.IMscInstanceTable;
import com.dravera.ssp.compiler.backend.interfaces.model.lns.IMscLnsConfiguration;
import com.dravera.ssp.compiler.backend.interfaces.model.taskconfig.IMscTaskConfiguration;
import com.dravera.ssp.compiler.backend.interfaces.model.varconfig.IMscVarConfiguration;
import com.dravera.ssp.compiler.common.CompilerVariations;
import com.dravera.ssp.compiler.common.errors.BackendControllerException;
import com.dravera.ssp.compiler.constants.EChannelIDs;
import com.dravera.ssp.compiler.constants.ETargetDevice;
import com.dravera.ssp.xmlmodel.core.basicdoctypes.SSPDocumentType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.apache.log4j.Logger;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.Assert;
import org.eclipse.ui.PlatformUI;

public class CompilerBackend {

	// Channel specific targetDeviceTypes        
	private TargetDeviceType[] targetDeviceTypes = null;
	// Target Device entity
	private final HalRuntimeEntityImpl runtimeEntity;

	// IBackedOutput tree from Compiler Backend
	IBackendOutput channelAOutput = null;
	/**
	 * These two output fields hold a controller result only between the compile call and
	 * storeOutput; compileChannel nulls them straight after.
	 */
	IBackendOutput channelBOutput = null;

	// error list
	private final List<Exception> errors = new ArrayList<Exception>();

	// backend data
	private TreeMap<EChannelIDs, IMscInstanceTable> instanceTables;
	/**
	 * Keyed by EChannelIDs in a TreeMap, so iteration follows the enum's declaration order.
	 */
	private TreeMap<EChannelIDs, IMscTaskConfiguration> taskConfigurations;
	private TreeMap<EChannelIDs, IMscVarConfiguration> varConfigurations;
	private TreeMap<EChannelIDs, IMscLnsConfiguration> lnsConfigurations;
	/**
	 * Outer key is the POU name, inner key the channel, so one POU's data from both channels sits
	 * under a single entry.
	 */
	private TreeMap<String, TreeMap<EChannelIDs, IMscPouData>> pouDataMap;
	private TreeMap<String, TreeMap<EChannelIDs, IMscPouCode>> pouCodeMap;

	// indicates whether the compiler's paths were initialised okay
	private static boolean compilerPathsInitialised = false;
	private final String channelAName;
	private final String channelBName;
	/**
	 * When true, compileChannel calls compile; when false, compileIfChanged.
	 */
	private final boolean forceFullCompile;
	
	/**
	 * Passed on unchanged to the document builder.
	 */
	private Map<String, Long> changeTimes;

	/**
	 * Constructs the compiler backend for the given runtime entity.
	 */
	public CompilerBackend(HalRuntimeEntityImpl runtimeEntity, String channelAName, String channelBName, boolean forceFullCompile, Map<String, Long> changeTimes) {
		instanceTables = new TreeMap<EChannelIDs, IMscInstanceTable>();
		taskConfigurations = new TreeMap<EChannelIDs, IMscTaskConfiguration>();
		varConfigurations = new TreeMap<EChannelIDs, IMscVarConfiguration>();
		lnsConfigurations = new TreeMap<EChannelIDs, IMscLnsConfiguration>();
		pouDataMap = new TreeMap<String, TreeMap<EChannelIDs, IMscPouData>>();
		pouCodeMap = new TreeMap<String, TreeMap<EChannelIDs, IMscPouCode>>();

		// Only the runtime entity is checked; the channel names and changeTimes may be null.
		Assert.isLegal(runtimeEntity != null);
		this.runtimeEntity = runtimeEntity;

		this.channelAName = channelAName;
		this.channelBName = channelBName;
		this.changeTimes = changeTimes;
		
		this.forceFullCompile = forceFullCompile;
	}

	/**
	 * Compiles every channel the entity runs on and, on success, builds the runtime documents.
	 * 
	 * @param project
	 */
	public boolean Compile(final IPasProject project, PilzDevice pilzDevice, final ArrayList<SSPDocumentType> documentTypes) {
		boolean status = true;
		boolean compilePassed = true;
		
		final String hwOrderNumber = String.valueOf(pilzDevice.getDeviceOrderNumber());
		final int firmwareReleaseNumber = (int) pilzDevice.getFirmwareInformation().getReleaseCycleNumber();

		// Indexed by the channel counter below, so it must have at least as many entries as the
		// entity has channels.
		targetDeviceTypes = HardwareTypeUtils.getTargetDeviceTypes(hwOrderNumber, firmwareReleaseNumber);
		
		// loop through all currently implemented channels.
		for (int chConter = 0; compilePassed && (chConter < runtimeEntity.getNumberOfChannelsEntityRunsOn()); chConter++) {

			// get ChannelType and compiles the specific channel
			compilePassed = compileChannel(project, pilzDevice, targetDeviceTypes[chConter].getTargetDeviceType(), targetDeviceTypes[chConter].getChid());
			
			/*
			 * Usually channel identifiers will be unique within an entity for OFI usage. But there is a chance
			 * where safety ch-a and ch-b map to channelB ch-id. In that case we duplicate the LNS configuration from ch-a into the ch-b slot.
			 */
			if (targetDeviceTypes[chConter].getChid() == EChannelIDs.CHANNEL_B) {
				// Runs after every channel whose ID is CHANNEL_B, even one that failed, and
				// replaces that slot with the CHANNEL_A configuration; if no CHANNEL_A entry
				// exists yet, null is stored.
				IMscLnsConfiguration lns = lnsConfigurations.get(EChannelIDs.CHANNEL_A);
				lnsConfigurations.put(EChannelIDs.CHANNEL_B, lns);
			}

			// The errors list holds every exception collected so far, so this logs earlier ones
			// again too. A failure from missing compiler paths adds no exception, so the list can
			// be empty here.
			if (!compilePassed) {
				Logger.getLogger(CompilerBackend.class).error("Error generating backend data for " + targetDeviceTypes[chConter].getChid());
				for (Exception ex : errors) {
					Logger.getLogger(CompilerBackend.class).error("OFI Compiler Exception " + ex.getClass().getName(), ex);
				}
				// Inside this branch compilePassed is false, so status becomes false; the loop
				// condition then ends the loop, and later channels are not compiled.
				status = status && compilePassed;
			}

		}

		// Example: with two channels, if the first fails the second is never tried, no documents
		// are built and the build is flagged as failed.
		if (status) {
			// in case of success generate runtime model in separate reference builder class
			RuntimeDocumentBuilder refBuilder = new RuntimeDocumentBuilder(pilzDevice.getDeviceName(), hwOrderNumber, firmwareReleaseNumber, this, runtimeEntity);
			refBuilder.getDocuments(project, documentTypes, changeTimes);
		} else {
			BuildManager.setHasBuildFailed();
		}

		return status;
	}

	/**
	 * Compiles a specific channel for the given target device type and stores the backend output.
	 * 
	 * @param targetDeviceType
	 * @param chid
	 */
	private boolean compileChannel(final IPasProject project, PilzDevice pilzDevice, ETargetDevice targetDeviceType, EChannelIDs chid) {
		boolean result = true;
		final Project sspProject = project.getModel();
		// Recomputes the same firmware release and order number that Compile derived.
		final int firmwareVersionNumber = (int) pilzDevice.getFirmwareInformation().getReleaseCycleNumber();
		final String hwOrderNumber = String.valueOf(pilzDevice.getDeviceOrderNumber());
		
		/* Variation to manage compiler paths not being found. */
		if(!CompilerBackend.initialiseCompilerPaths()) {			
			// Returns before any controller runs, leaving the maps unchanged for this channel.
			return false; // EXIT POINT
		}
		
		// get build path
		IFolder buildFolder = project.getFolder("c");
		// Output goes into the project's "c" folder, passed to the controllers as an absolute
		// path.
		File buildFile = new File(buildFolder.getLocation().toOSString());

		// Any channel ID other than CHANNEL_A is compiled by the channel B controller under
		// channelBName.
		if (chid == EChannelIDs.CHANNEL_A) {
			try {
				ChannelABackEndController channelABackEndController = new ChannelABackEndController();
				
				if (forceFullCompile) {
					channelAOutput  = channelABackEndController.compile(sspProject, runtimeEntity, targetDeviceType, buildFile.getAbsolutePath(), channelAName, firmwareVersionNumber, hwOrderNumber);
				} else {
					channelAOutput  = channelABackEndController.compileIfChanged(sspProject, runtimeEntity, targetDeviceType, buildFile.getAbsolutePath(), channelAName, firmwareVersionNumber, hwOrderNumber);
				}
				
				//Store the output in an easy to access structure
				storeOutput(chid, channelAOutput);
				//For safety null the A channel output now it is not needed any more just in case it is not re-set properly next time.
				channelAOutput = null;
			} catch (Exception e) {
				// storeOutput is inside the try, so an exception while storing also fails the
				// channel. The exception and, for a BackendControllerException, its inner errors
				// all go into the errors list.
				ExceptionLogger.logException(e);
				result = false;
				this.errors.add(e);
				if (e instanceof BackendControllerException) {
					this.errors.addAll(((BackendControllerException) e).getErrors());
				}

				e.printStackTrace();
			}
		} else {
			try {
				ChannelBBackEndController channelBBackEndController = new ChannelBBackEndController();
				
				if (forceFullCompile) {
					channelBOutput = channelBBackEndController.compile(sspProject, runtimeEntity, targetDeviceType, buildFile.getAbsolutePath(), channelBName, firmwareVersionNumber, hwOrderNumber);
				} else {
					channelBOutput = channelBBackEndController.compileIfChanged(sspProject, runtimeEntity, targetDeviceType, buildFile.getAbsolutePath(), channelBName, firmwareVersionNumber, hwOrderNumber);
				}
				
				// Same as channel A: store the output, then drop the reference.
				storeOutput(chid, channelBOutput);
				channelBOutput = null;
			} catch (Exception e) {
				ExceptionLogger.logException(e);
				result = false;
				this.errors.add(e);
				if (e instanceof BackendControllerException) {
					this.errors.addAll(((BackendControllerException) e).getErrors());
				}

				e.printStackTrace();
			}
		}
		
		return result;
	}

	private void storeOutput(EChannelIDs chid, IBackendOutput lChannelOutput) {
		// Each put replaces any earlier entry for this channel, so compiling a channel again
		// overwrites its previous results.
		this.instanceTables.put(chid, lChannelOutput.getInstanceTable());
		this.taskConfigurations.put(chid, lChannelOutput.getTaskConfiguration());
		this.varConfigurations.put(chid, lChannelOutput.getVarConfiguration());
		this.lnsConfigurations.put(chid, lChannelOutput.getLnsConfiguration());

		// Example: if channel A and then channel B both output data for POU "Main", pouDataMap
		// gets "Main" mapped to {CHANNEL_A: dataA, CHANNEL_B: dataB}; the inner map is created the
		// first time a POU name appears.
		for (Map.Entry<String, IMscPouData> mapEntry : lChannelOutput.getPouDataMap().entrySet()) {
			TreeMap<EChannelIDs, IMscPouData> datachids = this.pouDataMap.get(mapEntry.getKey());
			if (datachids == null) {
				datachids = new TreeMap<EChannelIDs, IMscPouData>();
				this.pouDataMap.put(mapEntry.getKey(), datachids);
			}
			datachids.put(chid, mapEntry.getValue());
		}

		// Same grouping by POU name and channel, for the code map.
		for (Map.Entry<String, IMscPouCode> mapEntry : lChannelOutput.getPouCodeMap().entrySet()) {
			TreeMap<EChannelIDs, IMscPouCode> datachids = this.pouCodeMap.get(mapEntry.getKey());
			if (datachids == null) {
				datachids = new TreeMap<EChannelIDs, IMscPouCode>();
				this.pouCodeMap.put(mapEntry.getKey(), datachids);
			}
			datachids.put(chid, mapEntry.getValue());
		}
	}

	public final List<Exception> getErrors() {
		return errors;
	}

	/**
	 * Initialiase the compilers paths and access to them from the CRC executable via environment variables.
	 * 
	 * @return true if the paths could be determined and set into the environment variables
	 */
	public static boolean initialiseCompilerPaths() {
		boolean result = true;
		
		// The static flag makes the set-up run once per process after a success; a failure clears
		// it below, so the next call tries again.
		if(!compilerPathsInitialised) {
			// Only the setting value "false", in any letter case, turns short C file names off;
			// any other value or null leaves CompilerVariations as it is.
			if(null != Preferences.getBackendCompilerShortFileNamesSetting() && Preferences.getBackendCompilerShortFileNamesSetting().equalsIgnoreCase("false")) {
				CompilerVariations.shortenCFileNames = false;
			}
			
			// Set before the checks; the failure path at the end clears it again.
			compilerPathsInitialised = true;		
			
			final String pilzGccDir = Preferences.pilzGccDir();
			final String pilzClangDir = Preferences.getPilzClangDir();
			final String pilzNinjaDir = Preferences.getPilzNinjaDir();		
	
			// All three directories must be configured; if any is null, nothing is put into the
			// environment.
			if(null == pilzGccDir || null == pilzClangDir || null == pilzNinjaDir) {
				result = false;
			} else {
				// Double quotes are stripped from each directory before it is used in the
				// environment and in the PATH.
				String gccPath = pilzGccDir.replaceAll("\"", "");
				CLibrary.INSTANCE._putenv("PILZ_GCC_DIR=" + gccPath);
				
				String clangPath = pilzClangDir.replaceAll("\"", "");
				CLibrary.INSTANCE._putenv("PILZ_CLANG_DIR=" + clangPath);
							
				String ninjaPath = pilzNinjaDir.replaceAll("\"", "");
				CLibrary.INSTANCE._putenv("PILZ_NINJA_DIR=" + ninjaPath);
				
				String currentPath = System.getenv("PATH");
				
				
				// An unset or empty PATH fails the set-up, although the three directory variables
				// above have already been set.
				if (null == currentPath || currentPath.isEmpty()) {
					result = false;
				} else {
					//ensure that all the needed directories exist
					File gccPathFile = new File(gccPath);
					File clangPathFile = new File(clangPath);
					File ninjaPathFile = new File(ninjaPath);
					// All three directories must exist on disk before PATH is changed.
					if(!(gccPathFile.exists() && clangPathFile.exists() && ninjaPathFile.exists())) {
						result = false;
					} else {
						// Prepend variation of the PATH variable here
						String additionalBinDirs = gccPath + "\\m68k-elf\\bin;" 
												 + gccPath + "\\arm-elf\\v5.2\\bin;"				
												 + gccPath + "\\Make;" 
												 + clangPath + "\\bin;" 
												 + ninjaPath + ";";
						
						// Example: with gcc at C:\gcc, clang at C:\clang and ninja at C:\ninja,
						// PATH becomes
						// "C:\gcc\m68k-elf\bin;C:\gcc\arm-elf\v5.2\bin;C:\gcc\Make;C:\clang\bin;C:\ninja;"
						// followed by the old PATH, so these directories are searched first.
						String overridePath = "PATH=" + additionalBinDirs + currentPath;						
						CLibrary.INSTANCE._putenv(overridePath);
					}
				}
			}			
		}
		
		// something went wrong, so cleanup.
		if(!result) {
			compilerPathsInitialised = false;
			
			// The build marker is only created when the workbench UI is running; otherwise the
			// failure shows only in the false result.
			if (PlatformUI.isWorkbenchRunning()) {
				PlatformMarkerUtil.createBuildResultsMarker(IMarker.SEVERITY_ERROR, Messages.MSG_COMPILERSNOTFOUND_BUILDMARKER, -1, BuildManager.isBuildRunning());
			}
		}
		
		return result;
	}

	/****************************************************************************************************************
	 * Helper methods for inquiring about C file artifacts in the remaining private members.
	 */
	public TreeMap<EChannelIDs, IMscTaskConfiguration> getTaskConfiguration() {
		return taskConfigurations;
	}
	/**
	 * After a release call the matching getter returns null, so the document builder must read
	 * each map before it is released.
	 */
	public void releaseTaskConfiguration() {
		this.taskConfigurations = null;
	}

	public TreeMap<EChannelIDs, IMscVarConfiguration> getVarConfiguration() {
		return varConfigurations;
	}
	public void releaseVarConfiguration() {
		this.varConfigurations = null;
	}
	
	public TreeMap<EChannelIDs, IMscLnsConfiguration> getLnsConfiguration() {
		return lnsConfigurations;
	}
	public void releaseLnsConfiguration() {
		this.lnsConfigurations = null;
	}

	public TreeMap<String, TreeMap<EChannelIDs, IMscPouData>> getPouDataList() {
		return pouDataMap;
	}
	public void releasePouDataList() {
		this.pouDataMap = null;
	}

	public TreeMap<String, TreeMap<EChannelIDs, IMscPouCode>> getPouCodeList() {
		return pouCodeMap;
	}
	public void releasePouCodeList() {
		this.pouCodeMap = null;
	}

	public TreeMap<EChannelIDs, IMscInstanceTable> getInstanceTable() {
		return instanceTables;
	}
	public void releaseInstanceTable() {
		this.instanceTables = null;
	}

	public Set<EChannelIDs> getChannelIDs() {
		// Returns the live key set of instanceTables, and fails once releaseInstanceTable has run.
		return instanceTables.keySet();
	}

	public ETargetDevice getTargetDevice(EChannelIDs chid) {
		ETargetDevice result = null;
		// Uses the array filled by Compile, so this must not be called before Compile. It returns
		// the first matching entry's device type, or null if no entry has this channel ID.
		for (TargetDeviceType atdt : targetDeviceTypes) {
			if (atdt.getChid().equals(chid)) {
				result = atdt.getTargetDeviceType();
				break;
			}
		}

		return result;
	}

}
