// Stand-in for com.dravera.pas.monitoring.common.builder.GNSDeviceChecksumBuilderV0 (outside component): writes the names of a gateway's device checksums into a GNS document of version 0.1.
package com.dravera.pas.monitoring.common.builder;

import com.dravera.pas.platform.logic.resources.IPasProject;
import com.dravera.pas.sspbuildsystem.model.ISystemEntity;
import com.dravera.pas.sspbuildsystem.model.PilzDevice;
import com.dravera.ssp.xmlmodel.core.basicdoctypes.SSPDocumentType;
import com.dravera.ssp.xmlmodel.opc.gns.GNSCONTENT;
import com.dravera.ssp.xmlmodel.opc.gns.GNSCONTENT.TGnsEntry;

import java.util.ArrayList;
import java.util.List;

public class GNSDeviceChecksumBuilderV0 {
    protected final ISystemEntity gatewayEntity;

    public GNSDeviceChecksumBuilderV0(ISystemEntity gatewayEntity) {
        this.gatewayEntity = gatewayEntity;
    }

    public void generateGnsDoc(IPasProject project, SSPDocumentType document, PilzDevice device) {
        List<TGnsEntry> entries = new ArrayList<>();
        addEntries(entries, device);
        document.getDocumentContent().getDocumentContentAny().setAny(content(device, entries));
    }

    /** Version 0.1 names the project checksum of the gateway's kind (the entity name's prefix, FS or ST). */
    protected void addEntries(List<TGnsEntry> entries, PilzDevice device) {
        entries.add(new TGnsEntry(device.getDeviceName() + '.' + kind() + "ProjectChecksum", gatewayEntity.getLogicalId() + "/ProjectChecksum"));
    }

    protected GNSCONTENT content(PilzDevice device, List<TGnsEntry> entries) {
        return new GNSCONTENT(device.getDeviceName(), null, null, entries);
    }

    protected String kind() {
        String name = gatewayEntity.getEntityName();
        return name.substring(0, name.indexOf('_') + 1);
    }
}
