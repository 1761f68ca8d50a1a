// Stand-in for com.dravera.pas.monitoring.common.v1.builder.GNSDeviceChecksumBuilderV1 (outside component): writes the names of a gateway's device checksums into a GNS document of version 1.0.
package com.dravera.pas.monitoring.common.v1.builder;

import com.dravera.pas.monitoring.common.builder.GNSDeviceChecksumBuilderV0;
import com.dravera.pas.sspbuildsystem.model.ISystemEntity;
import com.dravera.pas.sspbuildsystem.model.PilzDevice;
import com.dravera.ssp.xmlmodel.opc.gns.GNSCONTENT.TGnsEntry;

import java.util.List;

public class GNSDeviceChecksumBuilderV1 extends GNSDeviceChecksumBuilderV0 {
    public GNSDeviceChecksumBuilderV1(ISystemEntity gatewayEntity) {
        super(gatewayEntity);
    }

    /** Version 1.0 also names the checksum of each other entity of the gateway's kind (its runtimes). */
    @Override
    protected void addEntries(List<TGnsEntry> entries, PilzDevice device) {
        super.addEntries(entries, device);
        for (ISystemEntity entity : device.getSystemEntities()) {
            if (entity != gatewayEntity && entity.getEntityName().startsWith(kind())) {
                entries.add(new TGnsEntry(entity.getLogicalId() + ".Checksum", gatewayEntity.getLogicalId() + '/' + entity.getLogicalId() + "/Checksum"));
            }
        }
    }
}
