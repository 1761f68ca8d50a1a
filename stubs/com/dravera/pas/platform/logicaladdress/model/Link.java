// Stand-in for com.dravera.pas.platform.logicaladdress.model.Link (outside component): a logical address, an optional domain and a path of instances with their types.
package com.dravera.pas.platform.logicaladdress.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Link {
    public enum Domain {
        IEC1131
    }

    private final Domain domain;
    private final List<String> instances;
    private final List<String> types;

    // types[i] is the type of instances[i]; missing types are null.
    public Link(Domain domain, List<String> instances, List<String> types) {
        this.domain = domain;
        this.instances = new ArrayList<String>(instances);
        this.types = new ArrayList<String>(types);
        while (this.types.size() < this.instances.size()) {
            this.types.add(null);
        }
    }

    public Domain getDomain() {
        return domain;
    }

    // The instance of the last element, for an element link the element itself.
    public String getInstance() {
        return instances.isEmpty() ? null : instances.get(instances.size() - 1);
    }

    public String getType() {
        return types.isEmpty() ? null : types.get(types.size() - 1);
    }

    // An element whose instance is an index, as in "in[2]".
    public boolean isArrayElement() {
        String instance = getInstance();
        return instance != null && instance.matches("-?[0-9]+(,-?[0-9]+)*");
    }

    // Without the domain if there is one, otherwise without the first element.
    public Link removeHead() {
        if (domain != null || instances.isEmpty()) {
            return new Link(null, instances, types);
        }
        return new Link(null, instances.subList(1, instances.size()), types.subList(1, types.size()));
    }

    public List<Link> getElementsAsList() {
        List<Link> elements = new ArrayList<Link>();
        for (int i = 0; i < instances.size(); i++) {
            elements.add(new Link(null, Collections.singletonList(instances.get(i)), Collections.singletonList(types.get(i))));
        }
        return elements;
    }

    public List<String> getInstances() {
        return instances;
    }

    public List<String> getTypes() {
        return types;
    }

    public String getInstancePath() {
        return String.join(".", instances);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Link && toString().equals(obj.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(domain == null ? "" : domain + ":");
        for (int i = 0; i < instances.size(); i++) {
            sb.append(i == 0 ? "" : ".").append(instances.get(i)).append(types.get(i) == null ? "" : "(" + types.get(i) + ")");
        }
        return sb.toString();
    }
}
