// Stand-in for com.dravera.pas.platform.interaspect.services.logicaladdress.LinkResolverService (outside component): resolves links against the interfaces registered per project.
package com.dravera.pas.platform.interaspect.services.logicaladdress;

import com.dravera.pas.platform.interaspect.interfaceModel.IMInterface;
import com.dravera.pas.platform.logic.resources.IPasProject;
import com.dravera.pas.platform.logicaladdress.model.Link;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LinkResolverService implements ILinkResolver {
    private static final LinkResolverService INSTANCE = new LinkResolverService();
    private final Map<IPasProject, Map<Link, IMInterface>> interfaces = new HashMap<IPasProject, Map<Link, IMInterface>>();

    public static LinkResolverService getInstance() {
        return INSTANCE;
    }

    public void register(IPasProject project, Link link, IMInterface target) {
        interfaces.computeIfAbsent(project, p -> new HashMap<Link, IMInterface>()).put(link, target);
    }

    @Override
    public LinkResult resolve(IPasProject project, List<Link> links) {
        Map<Link, IMInterface> known = interfaces.getOrDefault(project, new HashMap<Link, IMInterface>());
        List<IMInterface> result = new ArrayList<IMInterface>();
        for (Link link : links) {
            result.add(known.get(link));
        }
        return new LinkResult(result);
    }

    // A registered link with that dot-separated instance path, otherwise a link of the path without types.
    @Override
    public Link getLinkFromDisplayableFormat(IPasProject project, DisplayFormat format, String text) {
        for (Link link : interfaces.getOrDefault(project, new HashMap<Link, IMInterface>()).keySet()) {
            if (link.getInstancePath().equalsIgnoreCase(text)) {
                return link;
            }
        }
        List<String> instances = Arrays.asList(text.split("\\."));
        return new Link(null, instances, new ArrayList<String>());
    }
}
