// Stand-in for com.dravera.pas.platform.logicaladdress.model.LinkBuilder (outside component): extends a link by elements.
package com.dravera.pas.platform.logicaladdress.model;

import java.util.ArrayList;
import java.util.List;

public class LinkBuilder {
    private final Link.Domain domain;
    private final List<String> instances = new ArrayList<String>();
    private final List<String> types = new ArrayList<String>();

    public LinkBuilder(Link parent) {
        domain = parent == null ? null : parent.getDomain();
        if (parent != null) {
            instances.addAll(parent.getInstances());
            types.addAll(parent.getTypes());
        }
    }

    public LinkBuilder add(String instance, String type) {
        instances.add(instance);
        types.add(type);
        return this;
    }

    public Link toLink() {
        return new Link(domain, instances, types);
    }
}
