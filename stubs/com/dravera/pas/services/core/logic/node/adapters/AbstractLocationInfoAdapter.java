// Stand-in for com.dravera.pas.services.core.logic.node.adapters.AbstractLocationInfoAdapter (outside component): a provider of location and code-mapping information.
package com.dravera.pas.services.core.logic.node.adapters;

import com.dravera.pas.platform.model.Project;
import com.dravera.pas.services.core.logic.beans.CodeMappingBean;
import com.dravera.pas.services.core.logic.beans.LocationInformationBean;

import java.util.Map;

import org.eclipse.gmf.runtime.common.core.service.IOperation;

public abstract class AbstractLocationInfoAdapter {
    public abstract boolean provides(IOperation operation);

    public abstract Map<String, LocationInformationBean> getAllLocationInformation(Project project);

    public abstract Map<String, CodeMappingBean> getAllCodeMappings(Project project);
}
