// Stand-in for com.dravera.ssp.compiler.backend.interfaces.model.varconfig.IMscVarConfiguration (outside component).
package com.dravera.ssp.compiler.backend.interfaces.model.varconfig;

public interface IMscVarConfiguration {
}
