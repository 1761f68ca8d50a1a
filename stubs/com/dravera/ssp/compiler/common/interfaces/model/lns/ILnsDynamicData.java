// Stand-in for com.dravera.ssp.compiler.common.interfaces.model.lns.ILnsDynamicData (outside component).
package com.dravera.ssp.compiler.common.interfaces.model.lns;

import com.dravera.ssp.compiler.constants.ECpuArchitecture;

public interface ILnsDynamicData {
    long getRangeMin();

    long getRangeMax();

    int getCalculationDirective(ECpuArchitecture[] cpuArchitectures);
}
