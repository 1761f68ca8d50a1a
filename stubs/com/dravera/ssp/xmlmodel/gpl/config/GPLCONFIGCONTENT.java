// Stand-in for the content of a gateway configuration document (ssp.platform.sw_domain::gpl.config.v1, outside component).
package com.dravera.ssp.xmlmodel.gpl.config;

import java.util.List;

public record GPLCONFIGCONTENT(String szGateway, boolean bFsCrcUsed, List<TRuntime> tRuntime) {
    public record TRuntime(String szRuntime, String szResource, int u8Channels, String szLnsDocument, List<TProgram> tProgram) {
    }

    public record TProgram(String szTask, String szInstance, String szPou) {
    }
}
