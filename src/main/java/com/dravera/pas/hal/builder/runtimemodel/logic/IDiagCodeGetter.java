package com.dravera.pas.hal.builder.runtimemodel.logic;

import com.dravera.pas.hal.builder.runtimemodel.logic.internal.GeneratedPOUProvider;
import com.dravera.pas.platform.deployment2.logic.PLCResource;
import com.dravera.pas.platform.logic.buildsystemprovider.BuildContext;
import com.dravera.pas.sspbuildsystem.model.PilzDevice;

import java.util.Collection;

/**
 * Generates the diagnostic code of the resources. Contributed through the extension point
 * com.dravera.pas.hal.builder.runtimemodel.logic.DiagCodeGetter.
 */
public interface IDiagCodeGetter {

	/**
	 * Prepares the getter for a build of the given devices.
	 */
	void init(Collection<PilzDevice> devices, GeneratedPOUProvider pouProvider, BuildContext<?> context);

	/**
	 * @return the diagnostic code of the resource, never null
	 */
	DiagnosticCode getDiagnosticCode(PLCResource resource);

	/**
	 * Releases what init set up.
	 */
	void clean();
}
