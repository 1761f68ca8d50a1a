// Stand-in for com.dravera.ssp.compiler.backend.interfaces.model.lns.IMscLnsConfiguration (outside component).
package com.dravera.ssp.compiler.backend.interfaces.model.lns;

import com.dravera.ssp.compiler.common.interfaces.model.lns.ILnsTree;

public interface IMscLnsConfiguration {
    ILnsTree getLnsTree();
}
