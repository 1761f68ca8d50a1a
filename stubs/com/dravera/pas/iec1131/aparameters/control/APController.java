// Stand-in for com.dravera.pas.iec1131.aparameters.control.APController (outside component).
package com.dravera.pas.iec1131.aparameters.control;

import com.dravera.pas.iec1131.aparameters.model.ApplicationParameter;

public class APController {
    public static boolean isGlobalParameter(ApplicationParameter ap) {
        return ap.isGlobal();
    }
}
