// Stand-in for com.dravera.pas.monitoring.common.v2.builder.GNSDeviceChecksumBuilderV2 (outside component): writes a gateway's device checksums into a GNS document of version 2.0.
package com.dravera.pas.monitoring.common.v2.builder;

import com.dravera.pas.platform.logic.resources.IPasProject;
import com.dravera.pas.sspbuildsystem.model.ISystemEntity;
import com.dravera.pas.sspbuildsystem.model.PilzDevice;
import com.dravera.ssp.xmlmodel.core.basicdoctypes.SSPDocumentType;

public class GNSDeviceChecksumBuilderV2 {
    private final ISystemEntity gatewayEntity;

    public GNSDeviceChecksumBuilderV2(ISystemEntity gatewayEntity) {
        this.gatewayEntity = gatewayEntity;
    }

    // The checksum content is not known to this stand-in; the document stays as created.
    public void generateGnsDoc(IPasProject project, SSPDocumentType document, PilzDevice device) {
    }
}
