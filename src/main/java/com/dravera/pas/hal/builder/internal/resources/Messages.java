package com.dravera.pas.hal.builder.internal.resources;

import com.dravera.pas.platform.core.utils.ExceptionLogger;

import java.util.HashMap;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;

import org.eclipse.osgi.util.NLS;

/**
 * Contains the Messages and their translations.
 */
@SuppressWarnings("boxing")
public class Messages extends NLS
{
    private static final String BUNDLE_NAME = "com.dravera.pas.hal.builder.internal.resources.messages"; //$NON-NLS-1$
    /**
     * Loaded when the class initializes. A missing bundle makes the class itself fail to load,
     * rather than making single lookups fail.
     */
    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

    public static String MSG_BUILDER_DEVICE;
    public static String MSG_BUILDER_FAILED_1131;
    public static String MSG_BUILDER_FAILED_MULTI;
    public static String MSG_BUILDER_FAILED_ST;
    public static String MSG_BUILDER_FAILED_LD;
    public static String MSG_BUILDER_FAILED_ST_REAL;
    public static String MSG_BUILDER_FAILED_ST_REAL_DEPLOYED_TO_FS;
    public static String MSG_BUILDER_FAILED_FIXED_POINT_USED_WITH_OPC_CLASSIC;
    public static String MSG_BUILDER_FAILED_FIXED_POINT_USED_WITH_INVALID_OPC_UA;
    public static String MSG_COMPILERSNOTFOUND_BUILDMARKER;
    public static String MSG_BUILDER_FAILED_EXTENSION_DEPLOYMENT;
    public static String MSG_BUILDER_FAILED_GLOBAL_NOT_DEPLOYMENT;
    public static String MSG_BUILDER_FAILED_GLOBAL_DEPLOYMENT;
    public static String ConfigIdCalculationFailed;
    public static String MSG_BUILDER_FAILED_LIBRARY_VERIFICATION;
    public static String MSG_BUILDER_FAILED_LIBRARY_VERIFICATION_LOGMESSAGE;
    public static String MSG_BUILDER_FAILED_CERTIFIED_VERIFICATION;
    public static String MSG_BUILDER_FAILED_CERTIFIED_VERIFICATION_LOGMESSAGE;
    public static String MSG_BUILDER_FAILED_LIBRARY_INVALID;
    public static String MSG_BUILDER_DUPLICATE_IDS_EXIST;
    public static String MSG_BUILDER_FAILED_LIBRARY_INVALID_LOGMESSAGE;
    public static String HAL_NO_GLOBAL_VARS_CONSISTENCY_RANGE_NAME;
    public static String HAL_GLOBAL_VARS_CONSISTENCY_RANGE_NAME;
    public static String HAL_FS_BUILD_MESSAGE;
    public static String HAL_ST_BUILD_MESSAGE;
    public static String HAL_FS_BUILD_MESSAGE_MAX;
    public static String HAL_FS_BUILD_MESSAGE_MIN;
    public static String HAL_ST_BUILD_MESSAGE_MAX;
    public static String HAL_ST_BUILD_MESSAGE_MIN;
    public static String MSG_BUILDER_ST_EMPTY_TASK;
    public static String MSG_BUILDER_FS_EMPTY_TASK;
    public static String MSG_EMPTY_TASK;
    public static String MSG_DEVICE_NOT_SUPPORT_ONLINE_CHANGE;
    public static String MSG_ONLINE_CHANGE_UNEXPECTED_ERROR;
    public static String MSG_ONLINE_CHANGE_POU_NOT_DEPLOYED;
    public static String MSG_ONLINE_CHANGE_POU_NOT_FOUND;
    public static String MSG_ACTIVE_ONLINE_CHANGE_UNEXPECTED_ERROR;
    public static String MSG_BUILDER_FAILED_ONLINE_CHANGE;
    public static String MSG_POU_DEPLOYMENT_ERRROR;
    public static String ONLINE_CHANGE_RESPONSE_MESSAGE;
    public static String MSG_DEVICE_PROJ_NOT_REACHABLE;
    public static String MSG_GET_ACTIVE_ONLINE_CHANGE_NO_VALID_RESOURCES;
    public static String MSG_ONLINE_CHANGE_POU_CONTAINS_SFC;

    /**
     * Initialize the message fields from the bundle
     */
    static
    {
        // Fills each public static String field whose name matches a key in the bundle. The lookup
        // maps below read these fields in their initializers, so this block must stay textually
        // above them. The fields declared after it must keep having no initializer, because an
        // initializer would run after this block and overwrite the loaded text with its own value.
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    
    /**
     * Constructor
     */
    private Messages()
    {
        // Nothing to do
    }


    /**
     * Get the String from the key
     * @param key message key
     * @return the message
     */
    public static String getString( final String key )
    {
        String result;
        
        try
        {
            result = RESOURCE_BUNDLE.getString( key );
        }
        catch ( MissingResourceException ex )
        {
            ExceptionLogger.logException(ex);
            
            // Format the return String, so it is clear, that it is just the key returned
            result = '!' + key + '!';
        }
        
        // A missing key is logged and not rethrown. For example, a missing key FOO comes back as
        // "!FOO!".
        return result;
    }

    /**
     * Overall result error ids mapped to error string, used for online change
     */
    private static final Map<Integer, String> _oc_OverallResultToPropStr =
            new HashMap<Integer, String>()
            {
                {
                    // The map stores the field values as they are when the class initializes.
                    // Changing a field later does not update the map.
                    put( Messages.CC_ERROR, MSG_BUILDER_FAILED_ONLINE_CHANGE);
                    put( Messages.CC_ERROR_NOT_REACHABLE, MSG_DEVICE_PROJ_NOT_REACHABLE);

                }
            };
    /**
     * Resource result error ids mapped to error string, used for online change
     */
    private static final Map<Integer, String> _oc_ResourceResultToPropStr =
            new HashMap<Integer, String>()
            {
                {
                    put( Messages.CC_ERROR_ONLINE_CHANGE_FAILED, MSG_ONLINE_CHANGE_UNEXPECTED_ERROR);
                    put( Messages.CC_ERROR_ONLINE_CHANGE_FAILED_DEVICE_NOT_REACHABLE, MSG_DEVICE_PROJ_NOT_REACHABLE);
                }
            };
    /**
     * Overall result error id mapped to error string, used for Active online changes
     */
    private static final Map<Integer, String> _aoc_OverallResultToPropStr =
            new HashMap<Integer, String>()
            {
                {
                    put( Messages.CC_NON_ONLINE_CHANGE_ACTIVE, "Non Online Change Active"); //$NON-NLS-1$
                    put( Messages.CC_ONLINE_CHANGE_ACTIVE, "Online Change Active"); //$NON-NLS-1$
                }
            };
    /**
     * Resource result error id mapped to error string, used for Active online changes
     */
    private static final Map<Integer, String> _aoc_ResourceResultToPropStr =
            new HashMap<Integer, String>()
            {
                {
                    // POU_ACTIVE_ONLINE_INFO_PER_RESOURCE is declared further down. It is already
                    // set at this point by the static block, because it has no initializer of its
                    // own.
                    put( Messages.CC_ONLINE_CHANGE_ACTIVE, POU_ACTIVE_ONLINE_INFO_PER_RESOURCE );
                    // CC_ERROR and CC_ERROR_NOT_REACHABLE are also keys in the overall online
                    // change map, and each map gives them its own text.
                    put( Messages.CC_ERROR,  MSG_ONLINE_CHANGE_UNEXPECTED_ERROR);
                    put( Messages.CC_ERROR_NOT_REACHABLE, MSG_DEVICE_PROJ_NOT_REACHABLE);
                }
            };
    
    /**
     * result ids of online changes
     */
    public static final int CC_ONLINECHANGE_SUCCESS = 1025;
    /**
     * These are compile-time constants, so the map initializers above can use them before this
     * declaration. Each value must stay unique within a map, because a repeated key silently
     * replaces the earlier entry.
     */
    public static final int CC_ERROR_ONLINE_CHANGE_FAILED = 1028;
    public static final int CC_ERROR = 1;
    public static final int CC_ERROR_NOT_REACHABLE = 1039;
    public static final int CC_NON_ONLINE_CHANGE_ACTIVE = 1026;
    public static final int CC_ONLINE_CHANGE_ACTIVE = 1027;
    public static final int CC_ERROR_ONLINE_CHANGE_FAILED_DEVICE_NOT_REACHABLE = 1030;

    public static String PAS_ONLINE_CHANGE_BUILD_SUCEEDED;
    public static String PAS_ONLINE_CHANGE_BUILD_FAILED;
    public static String PAS_ONLINE_CHANGE_DOWNLOAD_FAILED;
    public static String PAS_SHOW_ACTIVE_ONLINE_CHANGES_SUCEEDED;
    public static String PAS_SHOW_ACTIVE_ONLINE_CHANGES_FAILED;
    public static String PAS_DEVICE_PROJ_NOT_REACHABLE;

    public static String PAS_INTERNAL_SYNC_FAIL;
    public static String POU_ACTIVE_ONLINE_INFO_PER_RESOURCE;
    public static String MSG_BUILDER_FAILED_APPLICATION_PARAMETER;
    /**
     * CC_OK is in none of the maps. Looking it up gives "Could not get Error Message for Error ID
     * :0".
     */
    public static final int CC_OK = 0;
    

    /**
     * Get the message for building an online change for this specific error.
     * @param errID online change error ID
     * @return Error message, or String of the errorID if no Error Message is assigned
     */
    public static String getOnlineChangeOverallResultString(final int errID )
    {
        return getErrorString(_oc_OverallResultToPropStr, errID );
    }

    /**
     * Get the message for building an online change for this specific error.
     * @param errID online change error ID
     * @return Error message, or String of the errorID if no Error Message is assigned
     */
    public static String getOnlineChangeResourceResultString( final int errID)
    {
        return getErrorString(_oc_ResourceResultToPropStr, errID );
    }

    
    /**
     * 
     * @param errID online change error ID
     * @return Error message, or String of the errorID if no Error Message is assigned
     */
    public static String getActiveOnlineChangesOverallResultString(final int errID )
    {
        return getErrorString( _aoc_OverallResultToPropStr, errID );
    }

    /**
     * 
     * @param errID online change error ID
     * @return Error message, or String of the errorID if no Error Message is assigned
     */
    public static String getActiveOnlineResourceChangeString( final int errID )
    {
        return getErrorString( _aoc_ResourceResultToPropStr, errID );
    }
    
    /**
     * Provides the view with the possible error IDs to build Error message.
     * @return list of possible errorIDs
     */
    public static Set<Integer> getOnlineChangeOverallResultToPropertyStrings()
    {
        // Returns the map's live key view, not a copy. Removing from it removes that message
        // mapping for every caller, and adding to it throws UnsupportedOperationException.
        return _oc_OverallResultToPropStr.keySet();
    }

    /**
     * Provides the view with the possible error IDs to build Error message.
     * @return list of possible errorIDs
     */
    public static Set<Integer> getOnlineChangeResourceResultToPropertyStrings()
    {
        return _oc_ResourceResultToPropStr.keySet();
    }

    /**
     * Provides the view with the possible error IDs to build Error message.
     * @return list of possible errorIDs
     */
    public static Set<Integer> getActiveOnlineChangesOverallToPropertyStrings()
    {
        return _aoc_OverallResultToPropStr.keySet();
    }

    /**
     * Provides the view with the possible error IDs to build Error message.
     * @return list of possible errorIDs
     */
    public static Set<Integer> getActiveOnlineResourceChangesToPropertyStrings()
    {
        return _aoc_ResourceResultToPropStr.keySet();
    }

    /**
     * 
     * @param msgMap map containing possible message keys mapped to errorIDs
     * @param errID error ID
     * @return Error message, or String of the errorID if no Error Message is assigned
     */
    private static String getErrorString( final Map<Integer, String> msgMap, final Integer errID )
    {
        // An unmapped ID gives fallback text instead of null. For example, 1025
        // (CC_ONLINECHANGE_SUCCESS) gives "Could not get Error Message for Error ID :1025".
        String msgKey = msgMap.get(errID);
        if ( msgKey == null )
        {
           return "Could not get Error Message for Error ID :" + errID; //$NON-NLS-1$
        }
        // The mapped value is the message text itself (the field was filled from the bundle).
        String errMsg = msgKey;
        if ( errMsg == null)
        {
            errMsg = "Could not get Error Message for Message Key :" + msgKey; //$NON-NLS-1$
        }
        return errMsg;
    }

}
