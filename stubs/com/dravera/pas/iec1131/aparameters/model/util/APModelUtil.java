// Stand-in for com.dravera.pas.iec1131.aparameters.model.util.APModelUtil (outside component).
package com.dravera.pas.iec1131.aparameters.model.util;

import com.dravera.pas.iec1131.aparameters.model.ElementaryType;
import com.dravera.pas.platform.logicaladdress.model.Link;

public class APModelUtil {
    // The type of the element the link points to.
    public static ElementaryType getElementaryTypeFromLink(Link link) {
        return new ElementaryType(link.getType());
    }
}
