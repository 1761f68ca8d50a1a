// Stand-in for com.dravera.pas.platform.interaspect.services.logicaladdress.LinkResult (outside component): the interfaces links resolved to, null where one did not.
package com.dravera.pas.platform.interaspect.services.logicaladdress;

import com.dravera.pas.platform.interaspect.interfaceModel.IMInterface;

import java.util.ArrayList;
import java.util.List;

public class LinkResult {
    private final List<IMInterface> interfaces;

    public LinkResult(List<IMInterface> interfaces) {
        this.interfaces = interfaces;
    }

    public static List<IMInterface> getNonNullInterfaces(LinkResult result) {
        List<IMInterface> list = new ArrayList<IMInterface>();
        for (IMInterface intf : result.interfaces) {
            if (intf != null) {
                list.add(intf);
            }
        }
        return list;
    }
}
