// Stand-in for com.dravera.pas.platform.interaspect.services.logicaladdress.ILinkResolver (outside component): resolves links to interfaces.
package com.dravera.pas.platform.interaspect.services.logicaladdress;

import com.dravera.pas.platform.logic.resources.IPasProject;
import com.dravera.pas.platform.logicaladdress.model.Link;

import java.util.List;

public interface ILinkResolver {
    enum DisplayFormat {
        RTP_INSTANCE_PATH
    }

    LinkResult resolve(IPasProject project, List<Link> links);

    Link getLinkFromDisplayableFormat(IPasProject project, DisplayFormat format, String text);
}
