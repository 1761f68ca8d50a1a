// Stand-in for the content of a gateway checksum configuration document (ssp.platform.sw_domain::gpl.config.crc.v1, outside component).
package com.dravera.ssp.xmlmodel.gpl.config.crc;

import java.util.List;

public record GPLCONFIGCRCCONTENT(String szGateway, List<TRuntime> tRuntime) {
    public record TRuntime(String szRuntime, String szChannelACrc, String szChannelBCrc, List<TPouCrc> tPouCrc) {
    }

    public record TPouCrc(String szPou, String szCrc) {
    }
}
