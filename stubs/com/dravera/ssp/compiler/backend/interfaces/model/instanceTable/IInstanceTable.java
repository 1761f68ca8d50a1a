// Stand-in for com.dravera.ssp.compiler.backend.interfaces.model.instanceTable.IInstanceTable (outside component): the flat instances.
package com.dravera.ssp.compiler.backend.interfaces.model.instanceTable;

import java.util.List;

public interface IInstanceTable {
    List<IFlatInstance> getInstances();
}
