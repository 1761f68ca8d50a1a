// Stand-in for com.dravera.pas.services.core.logic.interfaces.IProjectCodeMapping (outside component): maps compiled block names to their domain instances and code.
package com.dravera.pas.services.core.logic.interfaces;

import com.dravera.pas.services.core.logic.beans.info.ICodeMap;

import java.util.List;

public interface IProjectCodeMapping {
    String getDomainInstanceName(String blockName);

    String getDomainType(String blockName);

    String getNestedPath(String blockName);

    List<ICodeMap> getCodeMapsForInstance(String blockName);
}
