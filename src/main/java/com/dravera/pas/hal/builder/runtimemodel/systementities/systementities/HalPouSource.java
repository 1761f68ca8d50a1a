package com.dravera.pas.hal.builder.runtimemodel.systementities.systementities;

import org.eclipse.emf.ecore.EObject;

/**
 * A POU, DDT or global declaration of the project as the builder sees it: its identity, language,
 * protection and the files holding its var and code sections. Its EClass also has the feature
 * "type" (a {@link POUType}), which is read reflectively.
 */
public interface HalPouSource extends EObject {

	String getId();

	String getName();

	/**
	 * @return the kind of object, e.g. "TypeDefinitions" for a DDT
	 */
	String getObjectType();

	POULanguage getLanguage();

	/**
	 * @return the location of the file holding the var section
	 */
	String getVarFileLocation();

	/**
	 * @return the location of the file holding the code section, or null if there is none
	 */
	String getSourceFileLocation();

	PouProtectionProperty getPouProtectionProperty();
}
