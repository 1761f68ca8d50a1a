// Stand-in for com.dravera.ssp.compiler.backend.interfaces.IBackendOutput (outside component): a channel back end's result.
package com.dravera.ssp.compiler.backend.interfaces;

import com.dravera.ssp.compiler.backend.interfaces.model.code.IMscPouCode;
import com.dravera.ssp.compiler.backend.interfaces.model.data.IMscPouData;
import com.dravera.ssp.compiler.backend.interfaces.model.instanceTable.IMscInstanceTable;
import com.dravera.ssp.compiler.backend.interfaces.model.lns.IMscLnsConfiguration;
import com.dravera.ssp.compiler.backend.interfaces.model.taskconfig.IMscTaskConfiguration;
import com.dravera.ssp.compiler.backend.interfaces.model.varconfig.IMscVarConfiguration;
import java.util.Map;

public interface IBackendOutput {
    IMscInstanceTable getInstanceTable();

    IMscTaskConfiguration getTaskConfiguration();

    IMscVarConfiguration getVarConfiguration();

    IMscLnsConfiguration getLnsConfiguration();

    Map<String, IMscPouData> getPouDataMap();

    Map<String, IMscPouCode> getPouCodeMap();
}
