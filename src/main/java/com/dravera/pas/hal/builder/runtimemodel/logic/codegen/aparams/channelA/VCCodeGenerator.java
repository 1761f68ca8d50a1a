package com.dravera.pas.hal.builder.runtimemodel.logic.codegen.aparams.channelA;

import com.dravera.pas.iec1131.aparameters.control.APController;
import com.dravera.pas.iec1131.aparameters.control.AParamDAO;
import com.dravera.pas.iec1131.aparameters.deployment.APDeploymentUtil;
import com.dravera.pas.iec1131.aparameters.model.ApplicationParameter;
import com.dravera.pas.iec1131.aparameters.model.util.APModelUtil;
import com.dravera.pas.platform.deployment2.logic.PLCResource;
import com.dravera.pas.platform.logicaladdress.model.Link;

import java.util.Collection;
import java.util.Iterator;

/**
 * Builds a VAR_CONFIG ... END_VAR section with one assignment line per parameter, using CRLF line
 * endings.
 */
public class VCCodeGenerator 
{
	private AParamDAO paramDao;

	private static final String varConfigKeyword = "VAR_CONFIG";
	/**
	 * This constant carries its own line break, while the opening keyword gets lineSeparator
	 * appended separately.
	 */
	private static final String endVarLine = "END_VAR\r\n";
	
	private static final String lineSeparator = "\r\n";
	private static final String emptyString = "";
	private static final String statementEnd = ";";
	private static final String typeSeparator = " : ";
	private static final String dot = ".";
	private static final String openBracket = "[";
	private static final String closeBracket = "]";
	private static final String assignOperator = " := ";
	/**
	 * For non-global parameters this prefix is joined to the first path element with no dot in
	 * between.
	 */
	private static final String rtpPrefix = "RTP";
	
	
	/**
	 * Constructor of a VariableConfiguration code generator 
	 * 
	 * @param dao The application parameter DAO
	 */
	public VCCodeGenerator(AParamDAO dao)
	{
		paramDao = dao;
		loadRootContainer();
	}
	
	/**
	 * Loads the root container from the DAO.
	 */
	private void loadRootContainer() 
	{
		// Ensures, the root container is loaded. 
		paramDao.getAPRootContainer();
	}
	
	
	/**
	 * Generates the variable configuration section for the specified resource.
	 * 
	 * @param resource The target resource to generate the variable config section for
	 * @return If no parameters are mapped, no section is generated. In this case "null" is returned.
	 * 		   Otherwise the variable configuration section as a string. If the code should be added
	 * 		   to a ConfigurationVariablesSection, then remember the concatenation of the section statement
	 * 		   and the returned code. 
	 */
	public String generate(PLCResource resource)
	{
		// Load Parameters for resource, exclusively. So, "filtered:true" is used
		Collection<ApplicationParameter> resourceParameters = APDeploymentUtil.getDeployedParameters(paramDao, resource, true);
		// With no deployed parameters the result is null, not an empty section.
		String variableConfigSection = null;
		if(!resourceParameters.isEmpty())
		{
			variableConfigSection = generate(resource.getInterfaceName(), resourceParameters);
		}
		return variableConfigSection;
	}
	
	/**
	 * Generates the actual code for the VCS for a target platform specified by the
	 * interfaceInstanceName and the collection of parameters that should be assigned
	 * to the platform.
	 * 
	 * @param interfaceInstanceName The name of the target platform
	 * @param parametersForTarget The parameters assigned to the target platform
	 * @return The VCS code for this platform
	 */
	public String generate(String interfaceInstanceName, Collection<ApplicationParameter> parametersForTarget)
	{
		// Build all parameter config lines
		StringBuilder buffer = new StringBuilder();		
		
		// Append configvar-section start statement
		buffer.append( varConfigKeyword).append( lineSeparator);
		
		// append parameter configs
		for (ApplicationParameter ap : parametersForTarget) 
		{
			buffer.append( buildParameterLine(ap, interfaceInstanceName));
		}

		// Append configvar-section end statement
		buffer.append( endVarLine);
		
		return buffer.toString();
	}

	/**
	 * Generates an assignment for a parameter. 
	 * @param ap The Application Parameter to generate the assignment for
	 * @param targetInterfaceIdentifier The interface identifier of the platform the parameter is assigned to
	 * @return The assignment as a String
	 */
	private String buildParameterLine(ApplicationParameter ap, String targetInterfaceIdentifier) 
	{
		boolean isGlobalParameter = APController.isGlobalParameter(ap);
		StringBuilder buffer = new StringBuilder();
		// Starts the target as "<interface>." or "<interface>.RTP", depending on whether the
		// parameter is global.
		buffer.append(targetInterfaceIdentifier).append(dot).append((isGlobalParameter) ? emptyString : rtpPrefix);
		
		Link link = ap.getInstanceLink();
		
		// There can be domains, so remove them
		if (link.getDomain() != null) 
		{
			// Heads are removed in order, domain first and then, for globals, the module; each
			// removeHead drops the current first element.
			link = link.removeHead();
		}			
			
		// In case of a global parameter, the module needs to be removed from the link
		if (isGlobalParameter) 
		{
			link = link.removeHead();
		}
		
		// append Structs, Array elements, Modules and Connectors
		// Links: m1.fb1.struct1.str1.in[2].s  -> Annotations for Variable Configuration Section (VCS):
		//		   fb1.struct1.str1.in[2].s
		for (Iterator<Link> linkIt = link.getElementsAsList().iterator(); linkIt.hasNext(); ) {
			final Link el = linkIt.next();
			// An array index replaces the dot appended after the previous element, e.g. "in." plus
			// index 2 gives "in[2]".
			if (el.isArrayElement()) {
				// replace the last character by "["
				buffer.replace(buffer.length()-1, buffer.length(), openBracket);
				// and append the index
				buffer.append( el.getInstance()).append(closeBracket);
			}
			else {
				buffer.append( el.getInstance());
			}
			if (linkIt.hasNext()) {
				buffer.append(dot);
			}
		} // for all link elements

		// The type is read from the trimmed link, not from the parameter's full instance link.
		String typeName = APModelUtil.getElementaryTypeFromLink(link).getTypeName();
		buffer.append(typeSeparator).append(typeName);
		// Example: interface PLC1, global link m1.fb1.struct1.in[2], type INT, value 5 gives
		// "PLC1.fb1.struct1.in[2] : INT := 5;" followed by CRLF.
		buffer.append(assignOperator).append(ap.getValue()).append(statementEnd).append(lineSeparator);
		
		return buffer.toString();
	}

}
