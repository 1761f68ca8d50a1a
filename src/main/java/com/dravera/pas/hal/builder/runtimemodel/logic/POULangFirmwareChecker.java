package com.dravera.pas.hal.builder.runtimemodel.logic;

import com.dravera.pas.hal.AstController;
import com.dravera.pas.hal.astvisitors.PouLangGetter;
import com.dravera.pas.hal.astvisitors.PouLangGetter.Language;
import com.dravera.pas.hal.builder.internal.resources.Messages;
import com.dravera.pas.hal.builder.runtimemodel.logic.FirmwareVersionCollector.FirmwareVersionInfo;
import com.dravera.pas.hal.iec1131parsers.node.PElem;
import com.dravera.pas.hal.pouusetree.IPOUUsageNode;
import com.dravera.pas.hal.pouusetree.visitors.POUUseNodeFinderBasedAstNode;
import com.dravera.pas.hal.pouusetree.visitors.UseTreeAstPouLangAdapter;
import com.dravera.pas.platform.core.utils.ExceptionLogger;
import com.dravera.pas.platform.core.utils.Utils;
import com.dravera.pas.platform.deployment2.logic.PLCResource;
import com.dravera.pas.platform.interaspect.interfaceModel.IMExecution;
import com.dravera.pas.platform.interaspect.interfaceModel.IMInterface;
import com.dravera.pas.platform.logic.marker.util.PlatformMarkerUtil;
import com.dravera.pas.services.core.logic.PASServicePlugin;
import com.dravera.pas.services.core.logic.interfaces.IDDFService;
import com.dravera.pas.services.core.logic.interfaces.ISSPDevice;
import com.dravera.pas.sspbuildsystem.logic.internal.BuildManager;

import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.osgi.util.NLS;

/**
 * Checks whether the firmware of the devices supports the POU language used by the code.
 * 
 */
public class POULangFirmwareChecker implements IRestrictedDeviceValidator
{
	//--------------------------------------------------------------------------
    // private field
    //--------------------------------------------------------------------------

    private int _deviceMajorVersion;
    private int _deviceMinorVersion;
	
	/**
	 * Reused for every lookup; hasLanguageInUseTree resets it before each search so nodes found
	 * for one POU never carry over to the next.
	 */
	private POUUseNodeFinderBasedAstNode _useNodeFinder = new POUUseNodeFinderBasedAstNode(null);
	
	/**
	 * Set by the constructor, but validate(AstController, PElem, Map, IPOUUsageNode) overwrites it
	 * with the selected element's language, and later error messages use that value.
	 */
	private Language _language;
	
	//--------------------------------------------------------------------------
    // construction and finalization
    //--------------------------------------------------------------------------
	
    public POULangFirmwareChecker(final Language language, final int majorVersion, final int minorVersion)
	{
		_language = language;
		_deviceMajorVersion = majorVersion;
		_deviceMinorVersion = minorVersion;
	}

	//--------------------------------------------------------------------------
    // public methods
    //--------------------------------------------------------------------------	

	/* (non-Javadoc)
	 * @see com.dravera.pas.hal.builder.runtimemodel.logic.IRestrictedDeviceValidator#validate(com.dravera.pas.hal.AstController, java.util.Map, java.util.Map, com.dravera.pas.hal.pouusetree.IPOUUsageNode)
	 */
	@Override
	public void validate(AstController astController, Map<IMInterface, ISSPDevice> deviceMap,
			  			 Map<IMInterface, Collection<String>> imToElementIdMap, IPOUUsageNode useNodeTree)
														throws IllegalStateException
	{
		// A null or empty mapping returns before deviceMap is read, so no device is checked.
		if ((imToElementIdMap == null) || imToElementIdMap.isEmpty())
			return; // there are no mappings to compare
		
		// iterate over all IELs or Interaction Events and check if the assigned device supports the language of the used POUs
		Iterator<IMInterface> it = imToElementIdMap.keySet().iterator();
		while(it.hasNext())
		{
			IMInterface im = it.next();
			ISSPDevice device = deviceMap.get(im);
			// An execution is checked through the element with its own id, not through the element
			// ids mapped to it.
			if (im instanceof IMExecution) 
			{ // use the current Language of the POU!
				PElem pElem = astController.getElemById(((IMExecution)im).getId());  
				if (deviceSupportsLanguage(pElem, im, device, useNodeTree) == false)
				{
					// The first unsupported element aborts the whole validation; remaining
					// mappings are not checked.
					throw new IllegalStateException(getErrorMessage(device));
				}
			}
			else
			{ // iterate over all elements of this IM (IL or IE) to find out if the implementations of the elements support this language
				for(Iterator<String> idIt = imToElementIdMap.get(im).iterator(); idIt.hasNext(); )
				{
					PElem pElem = astController.getElemById(idIt.next());
					if (deviceSupportsLanguage(pElem, im, device, useNodeTree) == false)
					{
						throw new IllegalStateException(getErrorMessage(device));
					}
				} // for all im element ids
			} // else // not a interaction element (or not mapped to an interaction element)
		} // while all real mappings
	} // validate(AstController, Map, Map, IPOUUsageNode)

	@Override
	public void validate(AstController astController, PElem selectedElement, 
						 Map<ISSPDevice, HashSet<PLCResource>> devicesAndResourcesMap,
			 			 IPOUUsageNode useNodeTree) throws IllegalStateException
	{
		// determine the language of the currently selected pous         
		PouLangGetter astVisitor = new PouLangGetter();
		selectedElement.apply(astVisitor);
		
		// Replaces the constructor's language, so getErrorMessage reports the language of the
		// selected element.
		_language = astVisitor.getLanguage();
		IDDFService ddfService = (IDDFService) PASServicePlugin.getPASService(IDDFService.class.getName());
		Iterator<ISSPDevice> devicesIt = devicesAndResourcesMap.keySet().iterator();
		while(devicesIt.hasNext())
		{
			ISSPDevice device = devicesIt.next();
			String firmware = ddfService.getFirmwareVersionIncludingBugfixNumber(device.getOrderNo(), device.getReleaseCycleNumber());
			FirmwareVersionCollector firmwareVersionCollector = new FirmwareVersionCollector();
			
			try 
			{
				FirmwareVersionInfo versionInfo = firmwareVersionCollector.extractVersionInformation(firmware);
				// A device passes when its major.minor version is at least the required one.
				if ((versionInfo.majorVersionNumber > _deviceMajorVersion) || ((versionInfo.majorVersionNumber == _deviceMajorVersion) &&  (versionInfo.minorVersionNumber >= _deviceMinorVersion))) 
				{
					continue; 
				} 
				else 
				{
					// The device the pous are deployed on do not support the language
					throw new IllegalStateException(getErrorMessage(device));
				}
			}
			catch (NumberFormatException exc) 
			{
				ExceptionLogger.logException(exc);
				// An unparsable firmware string is logged and rethrown unchecked, which ends the
				// loop over the remaining devices.
				throw new RuntimeException(exc);
			}
		}    
	}
	
	private String getErrorMessage(ISSPDevice device)
	{				
		String msg = null;        
        // Only STL and LD have a message; any other language leaves msg null, and the thrown
        // exception then has a null message.
        switch(_language)
        {
        	case STL:        		
        		msg = NLS.bind(Messages.MSG_BUILDER_FAILED_ST, device.getName(), Utils.formatDate(new Date()));        		
        		break;
        	case LD:	        		
        		msg = NLS.bind(Messages.MSG_BUILDER_FAILED_LD, device.getName(), Utils.formatDate(new Date()));        		
        		break;
        }     
		return msg;
	}
	
	private boolean deviceSupportsLanguage(PElem pouElement, IMInterface im, ISSPDevice device, IPOUUsageNode useNodeTree) 
	{
		// These zeros remain if parsing fails, so such a device counts as below any nonzero
		// required version.
		int majorVersionNumber = 0;
		int minorVersionNumber = 0;
	
		IDDFService ddfService = (IDDFService) PASServicePlugin.getPASService(IDDFService.class.getName());
		String firmwareVersion = ddfService.getFirmwareVersionIncludingBugfixNumber(device.getOrderNo(), device.getReleaseCycleNumber());
		FirmwareVersionCollector firmwareVersionCollector = new FirmwareVersionCollector();	
		
		try 
		{
			FirmwareVersionInfo versionInfo = firmwareVersionCollector.extractVersionInformation(firmwareVersion);
			majorVersionNumber = versionInfo.majorVersionNumber;
			minorVersionNumber = versionInfo.minorVersionNumber;
		}
		catch (NumberFormatException exc) 
		{
			// invalid firmware version: create a build marker and mark the build as failed
			PlatformMarkerUtil.createBuildResultsMarker(2, Messages.MSG_COMPILERSNOTFOUND_BUILDMARKER, 0, BuildManager.isBuildRunning());
			ExceptionLogger.logException(exc);
			BuildManager.setHasBuildFailed();
		}
		// If the device(s) the pous are deployed on do not support the language then check if there is a call to 
		//      a language specific pou. If there is one, the device does not support the code
		boolean deviceSupportsLanguage = true;
		// The device is rejected only when its firmware is too old and hasLanguageInUseTree
		// returns false, which means a POU in the language was found.
		if (((majorVersionNumber < _deviceMajorVersion) || ((majorVersionNumber == _deviceMajorVersion) &&  (minorVersionNumber < _deviceMinorVersion))) 
			&& hasLanguageInUseTree(pouElement, useNodeTree, _language) == false)
		{
			deviceSupportsLanguage = false;
		}         
		return deviceSupportsLanguage;
	}

	/**
	 * Looks in all useTree nodes if their implementation contains any reference to POUs written in the specified
	 * language.
	 * 
	 * @param pouElement pou Element under evaluation or NULL
	 * @param useNodeTree The use node tree of the current project 
	 * @param language The language to check
	 * @return boolean<br/>
	 *		   FALSE the selected POU(s) contains a POU-Call with a matching Language.<br/>
	 *         TRUE otherwise
	 */
	public boolean hasLanguageInUseTree(PElem pouElement, IPOUUsageNode useNodeTree, Language language)
	{
		// Stays true when the finder returns no nodes, so a POU with no calls is allowed.
		boolean allowedToMap = true;
		
		// create a Ast Visitor for adapting the AST Elements		
		UseTreeAstPouLangAdapter languageGetter = new UseTreeAstPouLangAdapter(language);
		
		_useNodeFinder.reset();
		_useNodeFinder.setNodeOfInterest(pouElement);
		// visit all nodes filter to the ones which should be contained
		useNodeTree.apply(_useNodeFinder);
		// The raw cast treats the found list as a HashSet, so visiting order is unspecified; the
		// result does not depend on it because any match ends the loop.
		for (Iterator<IPOUUsageNode> it = ((HashSet<IPOUUsageNode>) (HashSet) _useNodeFinder.getFoundNodeList()).iterator(); it.hasNext(); )
		{
			IPOUUsageNode pouNode = it.next();
			// filter with AST Visitor the specified Language out
			pouNode.apply(languageGetter);
			allowedToMap = !languageGetter.getLanguagesUsed().contains(language);
			if (allowedToMap == false) {
				break; // found call with matching language, finished.
			}
		}
		return allowedToMap;
	}

}
