// Stand-in for com.dravera.pas.iec1131.aparameters.control.AParamDAO (outside component): the project's application parameters.
package com.dravera.pas.iec1131.aparameters.control;

import com.dravera.pas.iec1131.aparameters.model.ApplicationParameter;

import java.util.ArrayList;
import java.util.List;

public class AParamDAO {
    private final List<ApplicationParameter> rootContainer = new ArrayList<ApplicationParameter>();

    public List<ApplicationParameter> getAPRootContainer() {
        return rootContainer;
    }
}
