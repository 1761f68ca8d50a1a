package com.dravera.pas.hal.builder.runtimemodel.logic.internal;

import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

/**
 * The activator of the builder's bundle; gives access to the bundle and its files.
 */
public class Activator extends Plugin {

	private static Activator plugin;

	@Override
	public void start(final BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
	}

	@Override
	public void stop(final BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	/**
	 * @return the started activator, or null before start and after stop
	 */
	public static Activator getDefault() {
		return plugin;
	}
}
