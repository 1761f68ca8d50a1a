// Stand-in for com.dravera.pas.iec1131.aparameters.deployment.APDeploymentUtil (outside component).
package com.dravera.pas.iec1131.aparameters.deployment;

import com.dravera.pas.iec1131.aparameters.control.AParamDAO;
import com.dravera.pas.iec1131.aparameters.model.ApplicationParameter;
import com.dravera.pas.platform.deployment2.logic.PLCResource;

import java.util.ArrayList;
import java.util.Collection;

public class APDeploymentUtil {
    // The parameters deployed to the resource; unfiltered, also those deployed to no resource.
    public static Collection<ApplicationParameter> getDeployedParameters(AParamDAO dao, PLCResource resource, boolean filtered) {
        Collection<ApplicationParameter> result = new ArrayList<ApplicationParameter>();
        for (ApplicationParameter ap : dao.getAPRootContainer()) {
            String target = ap.getDeploymentTarget();
            if (target == null ? !filtered : target.equals(resource.getInterfaceName())) {
                result.add(ap);
            }
        }
        return result;
    }
}
