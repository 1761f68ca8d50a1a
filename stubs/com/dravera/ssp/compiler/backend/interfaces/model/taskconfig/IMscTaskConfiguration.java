// Stand-in for com.dravera.ssp.compiler.backend.interfaces.model.taskconfig.IMscTaskConfiguration (outside component).
package com.dravera.ssp.compiler.backend.interfaces.model.taskconfig;

public interface IMscTaskConfiguration {
}
