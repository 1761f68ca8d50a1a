// Stand-in for com.dravera.ssp.compiler.backend.interfaces.model.instanceTable.IMscInstanceTable (outside component).
package com.dravera.ssp.compiler.backend.interfaces.model.instanceTable;

public interface IMscInstanceTable {
    IInstanceTable getInstanceTable();
}
