// Stand-in for com.dravera.ssp.compiler.backend.interfaces.model.instanceTable.IFlatInstance (outside component).
package com.dravera.ssp.compiler.backend.interfaces.model.instanceTable;

import com.dravera.ssp.compiler.constants.EProtectionState;
import com.dravera.ssp.compiler.constants.PouTypeEnum;

public interface IFlatInstance {
    String getPouName();

    PouTypeEnum getPouType();

    EProtectionState getProtectionState();

    String getFullQualifiedInstanceName();

    String getDotSeperatedQualifiedInstanceName();
}
