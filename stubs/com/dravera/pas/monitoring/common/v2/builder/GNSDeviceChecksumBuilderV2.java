// Stand-in for com.dravera.pas.monitoring.common.v2.builder.GNSDeviceChecksumBuilderV2 (outside component): writes the names of a gateway's device checksums into a GNS document of version 2.0.
package com.dravera.pas.monitoring.common.v2.builder;

import com.dravera.pas.monitoring.common.v1.builder.GNSDeviceChecksumBuilderV1;
import com.dravera.pas.sspbuildsystem.model.ISystemEntity;
import com.dravera.pas.sspbuildsystem.model.PilzDevice;
import com.dravera.ssp.xmlmodel.opc.gns.GNSCONTENT;
import com.dravera.ssp.xmlmodel.opc.gns.GNSCONTENT.TGnsEntry;

import java.util.List;

public class GNSDeviceChecksumBuilderV2 extends GNSDeviceChecksumBuilderV1 {
    public GNSDeviceChecksumBuilderV2(ISystemEntity gatewayEntity) {
        super(gatewayEntity);
    }

    /** Version 2.0 also identifies the device: order number and firmware release cycle. */
    @Override
    protected GNSCONTENT content(PilzDevice device, List<TGnsEntry> entries) {
        return new GNSCONTENT(device.getDeviceName(), device.getDeviceOrderNumber(), device.getFirmwareInformation().getReleaseCycleNumber(), entries);
    }
}
