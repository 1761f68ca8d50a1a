package com.dravera.pas.hal.builder.runtimemodel.logic;

import java.io.File;

/**
 * Loads the native GetVersionInfo library to read tool adapter versions.
 */
public class ToolAdapterVersionReader 
{
    //--------------------------------------------------------------------------
    // private field
    //--------------------------------------------------------------------------
	
	private static final String GET_VERSION_INFO_DLL = "GetVersionInfo.dll";

    //--------------------------------------------------------------------------
    // construction and finalization
    //--------------------------------------------------------------------------
	/**
	 * Constructor
	 * 
	 * @param pluginRoot folder containing the library
	 */
	public ToolAdapterVersionReader(String pluginRoot)
	{
		// load dll
		String getVersionInfoDll = pluginRoot + File.separator + GET_VERSION_INFO_DLL;		
    	// The library must be loaded before getToolApapterVersion is called, so loading happens
    	// here; a missing or unloadable file makes the constructor throw UnsatisfiedLinkError.
    	System.load(getVersionInfoDll);
	}
	
    //--------------------------------------------------------------------------
    // public methods
    //--------------------------------------------------------------------------	

    /**
     * Reads the version of the given tool adapter through the native library.
     * @param toolName
     */
    public native String getToolApapterVersion(String toolName);
}
