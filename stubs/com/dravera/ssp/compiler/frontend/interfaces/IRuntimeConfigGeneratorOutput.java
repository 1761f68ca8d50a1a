// Stand-in for com.dravera.ssp.compiler.frontend.interfaces.IRuntimeConfigGeneratorOutput (outside component): a channel
// front end's result for one resource: its errors, the compiled elements, the program instances and VAR_CONFIG entries.
package com.dravera.ssp.compiler.frontend.interfaces;

import com.dravera.ssp.compiler.constants.EChannelIDs;

import java.util.Collection;
import java.util.List;

public interface IRuntimeConfigGeneratorOutput {
    record ProgramInstance(String name, String task, String type) { }

    record VarConfig(String path, String type, String value) { }

    Collection<IProblem> getErrors();

    EChannelIDs getChannel();

    String getConfigurationName();

    String getResourceName();

    /** The compiled elements in document order (control POUs, diagnostics, pseudo POUs). */
    List<IFrontendOutput> getPous();

    List<ProgramInstance> getProgramInstances();

    List<VarConfig> getVarConfigs();
}
