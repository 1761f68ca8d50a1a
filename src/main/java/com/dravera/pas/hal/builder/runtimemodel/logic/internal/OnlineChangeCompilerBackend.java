package com.dravera.pas.hal.builder.runtimemodel.logic.internal;

import com.dravera.pas.hal.builder.runtimemodel.logic.cpcr.ChannelABackEndController;
import com.dravera.pas.hal.builder.runtimemodel.logic.cpcr.ChannelBBackEndController;
import com.dravera.pas.platform.core.utils.ExceptionLogger;
import com.dravera.pas.platform.core.utils.MD5Calculator;
import com.dravera.pas.platform.logic.resources.IPasProject;
import com.dravera.pas.services.core.logic.interfaces.ISSPDevice;
import com.dravera.pas.sspbuildsystem.model.Fsst;
import com.dravera.ssp.compiler.backend.interfaces.IBackendOutput;
import com.dravera.ssp.compiler.backend.interfaces.model.code.IMscPouCode;
import com.dravera.ssp.compiler.backend.interfaces.model.data.IMscPouData;
import com.dravera.ssp.compiler.backend.interfaces.model.instanceTable.IMscInstanceTable;
import com.dravera.ssp.compiler.common.CompilerVariations;
import com.dravera.ssp.compiler.common.errors.BackendControllerException;
import com.dravera.ssp.compiler.constants.EChannelIDs;
import com.dravera.ssp.compiler.constants.ETargetDevice;
import com.dravera.ssp.compiler.frontend.interfaces.IFrontendOutput;
import com.dravera.ssp.xmlmodel.core.basicdoctypes.SSPDocumentType;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

import org.apache.log4j.Logger;
import org.eclipse.core.resources.IFolder;

/**
 * Compiles each channel of a device in turn and collects the per-POU data and code by channel.
 * When every channel succeeds, it passes itself to OnlineChangeRuntimeDocumentBuilder to produce
 * the documents.
 */
public class OnlineChangeCompilerBackend {

	/**
	 * Set in Compile from the device order number and release cycle. It is indexed by channel
	 * position, so it must hold at least channelCount entries.
	 */
	private TargetDeviceType[] targetDevices = null;

	//===========================================================================
	// Members for backend input
	//===========================================================================

	Collection<IFrontendOutput> channelAInputs = null;
	/**
	 * Each channel's inputs are set to null once that channel compiles, so the frontend output can
	 * be freed.
	 */
	Collection<IFrontendOutput> channelBInputs = null;

	//===========================================================================
	// Member for backend output
	//===========================================================================

	IBackendOutput channelABackendOutput = null;

	IBackendOutput channelBBackendOutput = null;


     //===========================================================================
	 // Members for common usage
	 //===========================================================================

	// list of errors are stored here
	private final Collection<Exception> errors = new ArrayList<Exception>();

	// instance tables stored here
	private TreeMap<EChannelIDs, IMscInstanceTable> instanceTables = new TreeMap<EChannelIDs, IMscInstanceTable>();

	// POU data objects stored here
	private TreeMap<String, TreeMap<EChannelIDs, IMscPouData>> pouDatas = new TreeMap<String, TreeMap<EChannelIDs, IMscPouData>>();

	// Code objects stored here
	private TreeMap<String, TreeMap<EChannelIDs, IMscPouCode>> pouCodes = new TreeMap<String, TreeMap<EChannelIDs, IMscPouCode>>();

	static boolean busy = false;
	private int channelCount;
	private String configName;
	private boolean useFsst;
	private Map<String, Long> checksums;

	/**
	 * useFSST is unboxed into a boolean, so passing null throws NullPointerException. chans is how
	 * many of the target device types Compile walks through.
	 */
	public OnlineChangeCompilerBackend(final Collection<IFrontendOutput> channelAInputs,
			final Collection<IFrontendOutput> channelBInputs,
			final String configuration,final Boolean useFSST, final int chans, Map<String, Long> checksumHashMap) {
		this.channelCount = chans;
		this.useFsst=useFSST;
		configName = configuration;
		checksums = checksumHashMap;

			setChannelAInputs(channelAInputs);
			setChannelBInputs(channelBInputs);
	}

	public boolean Compile(ISSPDevice device,Collection<SSPDocumentType> sspDocuments) {

		IPasProject project = device.getIPasProject();
		// The document builder gets the device name first and the constructor's configuration as
		// this.configName.
		String deviceName = device.getName();
		String orderNumber = device.getOrderNo();
		int gnrcVersion = device.getReleaseCycleNumber();

		targetDevices = HardwareTypeUtils.getTargetDeviceTypes(device.getOrderNo(), gnrcVersion);
		boolean ok = true;

		// Channels run in target device order. The loop stops at the first failure, so later
		// channels are not compiled and their inputs stay set.
		for (int i = 0; ok && i < channelCount; i++) {
			ok = compileChannel(project, device, targetDevices[i].getTargetDeviceType(), targetDevices[i].getChid(),gnrcVersion);

			if (!ok) {
				Logger.getLogger(CompilerBackend.class).error("Error generating backend data for " + targetDevices[i].getChid());
				// errors collects across the whole instance, so a failure logs every error
				// gathered so far, including errors from earlier channels.
				for (Exception ex : errors) {
					Logger.getLogger(CompilerBackend.class).error("OFI Compiler Exception "+ex.getClass().getName(), ex);
				}
			}


		}

		// Documents are built only when every channel succeeded.
		if (ok) {
			OnlineChangeRuntimeDocumentBuilder docBuilder = new OnlineChangeRuntimeDocumentBuilder(deviceName,orderNumber,gnrcVersion,this,this.configName,useFsst);

			docBuilder.getDocuments(project, sspDocuments,checksums);
		}

		return ok;
	}

	/**
	 * After this call the POU list accessors return null, and a further storeOutput would throw
	 * NullPointerException.
	 */
	public void release() {
		releasePouDataList();
		releasePouCodeList();
	}

	/**
	 * Compiles the contents of the channel.
	 *
	 * @param targetDeviceType
	 *            The type of device
	 * @param channel
	 *            Which channel to compile.
	 * @return true if OK
	 */
	private boolean compileChannel(IPasProject project,
								   ISSPDevice device,
								   ETargetDevice targetDeviceType,
								   EChannelIDs channel,
								   int gnrcVersion) {


		boolean ok = true;
		// If the compiler paths cannot be set up, the method returns false without adding to
		// errors, so getErrors can be empty after a failed compile.
		if (!CompilerBackend.initialiseCompilerPaths())
			return false;

		File outputDir = getOutputDirectory(project,device);

		// Any channel other than CHANNEL_A goes to the channel B controller.
		if (channel == EChannelIDs.CHANNEL_A) {
			try {
				channelABackendOutput = new ChannelABackEndController().onlineChangeCompile(targetDeviceType, channelAInputs, outputDir.getAbsolutePath(),gnrcVersion);
				storeOutput(channel, channelABackendOutput);
				// The output is copied into the maps first; then the references are dropped so the
				// backend output and inputs can be freed.
				channelABackendOutput = null;


				channelAInputs = null;
			} catch (Exception e) {
				ExceptionLogger.logException(e);
				ok = false;
				errors.add(e);
				// The nested errors of a BackendControllerException are listed after the wrapper
				// itself.
				if (e instanceof BackendControllerException)
					errors.addAll(((BackendControllerException) e).getErrors());
				e.printStackTrace();
			}
		} else {
			try {
				channelBBackendOutput = new ChannelBBackEndController().onlineChangeCompile(targetDeviceType, channelBInputs, outputDir.getAbsolutePath(),gnrcVersion);
				storeOutput(channel, channelBBackendOutput);
				channelBBackendOutput = null;

				channelBInputs = null;
			} catch (Exception e) {
				ExceptionLogger.logException(e);
				ok = false;
				errors.add(e);
				if (e instanceof BackendControllerException)
					errors.addAll(((BackendControllerException) e).getErrors());

				e.printStackTrace();
			}
		}

		return ok;

	}

	/**
	 * Returns the 'project/c/name_FS' or 'project/c/name_ST' directory in the workspace,
	 * with the folder name shortened to a hash when configured.
	 */
	private File getOutputDirectory(IPasProject project,ISSPDevice dev) {
		// Example: device "Dev1" with useFsst set gives the folder name "Dev1_FS", and "Dev1_ST"
		// otherwise.
		String fsSt = useFsst?Fsst.FS.toString():Fsst.ST.toString();
		String projFolder = dev.getName()+"_"+fsSt;
		try {
		   	// A null shortenCFileNames counts as true, so names are hashed unless shortening is
		   	// explicitly switched off.
		   	if((CompilerVariations.shortenCFileNames == null) || (CompilerVariations.shortenCFileNames.booleanValue()))
		   		projFolder = MD5Calculator.stripCRC(MD5Calculator.toMD5HexStr(projFolder));
		} catch (UnsupportedEncodingException e) {
			ExceptionLogger.logException(e);
			// go on with the unshortened name
		}
		// The folder is resolved under the project's "c" folder.
		IFolder dir = project.getFolder("c").getFolder(projFolder);
		File outDir = new File(dir.getLocation().toOSString());

		return outDir;

	}



	/**
	 * Stores the data from a backend output into the global program data.
	 *
	 * @param channel
	 *            The channel identifier for the output
	 * @param backOut
	 *            The backend's output
	 */
	private void storeOutput(EChannelIDs channel, IBackendOutput backOut) {

		// Entries are keyed by POU name, then by channel. A second output for the same channel
		// replaces that channel's earlier entry for the POU.
		for (Entry<String, IMscPouData> pouDataEntry : backOut.getPouDataMap().entrySet()) {

			// find or create map for POU
			TreeMap<EChannelIDs, IMscPouData> pouDataMap = pouDatas.get(pouDataEntry.getKey());

			if (pouDataMap == null) {
				// Keys are enum constants, so each POU's entries iterate in EChannelIDs
				// declaration order.
				pouDataMap = new TreeMap<EChannelIDs, IMscPouData>();
				pouDatas.put(pouDataEntry.getKey(), pouDataMap);
			}

			// add to map with channelId
			pouDataMap.put(channel, pouDataEntry.getValue());
		}

		for (Entry<String, IMscPouCode> pouCodeEntry : backOut.getPouCodeMap().entrySet()) {

			// find or create map for POU
			TreeMap<EChannelIDs, IMscPouCode> pouCodeMap = pouCodes.get(pouCodeEntry.getKey());

			if (pouCodeMap == null) {
				pouCodeMap = new TreeMap<EChannelIDs, IMscPouCode>();
				pouCodes.put(pouCodeEntry.getKey(), pouCodeMap);
			}

			// add to map with channelId
			pouCodeMap.put(channel, pouCodeEntry.getValue());
		}

		instanceTables.put(channel, backOut.getInstanceTable());
	}

	/**
	 * Accessor for errors that might have happened during compilation
	 *
	 * @return Error collection
	 */
	public final Collection<Exception> getErrors() {
		// Returns the live list, so callers see errors added by later compiles.
		return this.errors;
	}

	/**
	 * Sets the channel A frontend outputs.
	 *
	 * @param inputs
	 *            list of frontend outputs or null
	 * @return true if successful
	 */
	private boolean setChannelAInputs(final Collection<IFrontendOutput> inputs) {
		  channelAInputs = inputs;
		  return true;
	}

	/**
	 * Sets the channel B frontend outputs.
	 *
	 * @param inputs
	 *            list of frontend outputs or null
	 * @return true if successful
	 */
	private boolean setChannelBInputs(final Collection<IFrontendOutput> inputs) {
		  channelBInputs = inputs;
		  return true;
	}

	/**
	 * Accessor
	 *
	 * @return The stored POU data, null after release
	 */
	public TreeMap<String, TreeMap<EChannelIDs, IMscPouData>> getPouDataList() {
		return pouDatas;
	}

	/**
	 * Releases the list of POU data objects so that the memory can be freed up.
	 */
	public void releasePouDataList() {
		pouDatas = null;
	}

	/**
	 * Accessor
	 *
	 * @return The stored channel specific code data, null after release
	 */
	public TreeMap<String, TreeMap<EChannelIDs, IMscPouCode>> getPouCodeList() {
		return pouCodes;
	}

	/**
	 * Releases the list of POU code objects so that the memory can be freed up.
	 */
	public void releasePouCodeList() {
		pouCodes = null;
	}

	/**
	 * Accessor
	 * @return The instance table
	 */
	public TreeMap<EChannelIDs, IMscInstanceTable> getInstanceTable() {
		return instanceTables;
	}

	/**
	 * The keys come back in EChannelIDs declaration order, since the map is a TreeMap.
	 */
	public Set <EChannelIDs> getChannelIDs() {
		return instanceTables.keySet();
	}

}
