// Stand-in for com.dravera.ssp.compiler.frontend.interfaces.IRuntimeConfigGeneratorOutput (outside component).
package com.dravera.ssp.compiler.frontend.interfaces;

import java.util.Collection;

public interface IRuntimeConfigGeneratorOutput {
    Collection<IProblem> getErrors();
}
