// Stand-in for the content of a global name server document (ssp.platform.sw_domain::opc.gns.v1, outside component).
package com.dravera.ssp.xmlmodel.opc.gns;

import java.util.List;

public record GNSCONTENT(String szDevice, Long u32OrderNumber, Long u32ReleaseCycle, List<TGnsEntry> tEntry) {
    public record TGnsEntry(String szName, String szAddress) {
    }
}
