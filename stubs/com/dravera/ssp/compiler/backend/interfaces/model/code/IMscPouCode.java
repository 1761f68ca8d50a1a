// Stand-in for com.dravera.ssp.compiler.backend.interfaces.model.code.IMscPouCode (outside component).
package com.dravera.ssp.compiler.backend.interfaces.model.code;

public interface IMscPouCode {
}
