package com.dravera.pas.hal.builder.runtimemodel.logic.internal;

import com.dravera.pas.platform.core.PlatformCorePlugin;

import java.io.File;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.PlatformUI;

/**
 * Static access to the preferences of this package. Every key is scoped by the package name.
 */
public class Preferences {
	/**
	 * Key of the shortenNames preference
	 */
	private static final String shortenNamesKey = "shortenNames";

	static {
		//Reading the preference setting from the platform preference service
		final String pref = Platform.getPreferencesService().getString(Preferences.class.getPackage().getName(), shortenNamesKey, "true", null);
		//Storing the above preference setting in eclipse preference store
		final IPreferenceStore store = PlatformUI.getPreferenceStore();
		// Runs once when the class loads. It copies shortenNames, default "true", into the
		// workbench store under package name + File.separator + key.
		// getBackendCompilerShortFileNamesSetting must build the same key.
		store.setValue(Preferences.class.getPackage().getName()+File.separator+shortenNamesKey, pref);
		
	}
	
	/**
	 * Get the directory of the GCC compiler
	 * @return GCC compiler path
	 */
	public static String pilzGccDir() {
		  // Returns null when the preference is not set.
		  return getPreference("pilzGccDir", null);
	}
	
	/**
	 * Get the directory of the CLANG compiler
	 * @return CLANG compiler path
	 */
	public static String getPilzClangDir()
	{
		return getPreference("pilzClangDir", null);
	}
	
	/**
	 * Get the directory of the NINJA build tool
	 * @return NINJA path
	 */
	public static String getPilzNinjaDir()
	{
		return getPreference("pilzNinjaDir", null);
	}
			
	/**
	 * gets the backend compiler short FileNames Setting
	 * @return String : boolean setting of short file names
	 */
	public static String getBackendCompilerShortFileNamesSetting()
	{
		final IPreferenceStore store = PlatformUI.getPreferenceStore();
		return store.getString(Preferences.class.getPackage().getName()+File.separator+shortenNamesKey);
	}

	/**
	 * Lazily created logger
	 */
	private static Logger logger = null;

	/**
	 * The logger is created on first use.
	 */
	private static Logger getLogger() {
		if (logger == null)
			logger = PlatformCorePlugin.getLogger(Preferences.class);
		return logger;
	}

	/**
	 * Reads a preference of this package from the platform preference service and logs its value.
	 */
	private static String getPreference(final String key, final String defaultValue) {
		// Every read is logged at debug level.
		final String value = Platform.getPreferencesService().getString(Preferences.class.getPackage().getName(), key, defaultValue, null);
		getLogger().debug(key + " = " + value);
		return value;
	}
}
