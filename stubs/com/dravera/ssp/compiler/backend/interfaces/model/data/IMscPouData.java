// Stand-in for com.dravera.ssp.compiler.backend.interfaces.model.data.IMscPouData (outside component).
package com.dravera.ssp.compiler.backend.interfaces.model.data;

public interface IMscPouData {
}
