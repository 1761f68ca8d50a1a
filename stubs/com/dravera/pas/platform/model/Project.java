// Stand-in for com.dravera.pas.platform.model.Project (outside component): the project model, its top-level objects (POUs, types) with their contents.
package com.dravera.pas.platform.model;

import com.dravera.pas.platform.model.visitors.IPBaseObjectCollector;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;

public class Project {
    private final String name;
    private final List<EObject> children = new ArrayList<EObject>();

    public Project(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<EObject> getChildren() {
        return children;
    }

    // Hands every child and everything it contains to the collector.
    public void accept(IPBaseObjectCollector collector) {
        for (EObject child : children) {
            collector.collect(child);
            for (Iterator<EObject> it = child.eAllContents(); it.hasNext();) {
                collector.collect(it.next());
            }
        }
    }

    // The first child, or object contained in one, whose "id" feature equals the id.
    public EObject getChildById(String id) {
        for (EObject child : children) {
            if (hasId(child, id)) {
                return child;
            }
            for (Iterator<EObject> it = child.eAllContents(); it.hasNext();) {
                EObject next = it.next();
                if (hasId(next, id)) {
                    return next;
                }
            }
        }
        return null;
    }

    private static boolean hasId(EObject object, String id) {
        EStructuralFeature feature = object.eClass().getEStructuralFeature("id");
        return feature != null && id != null && id.equals(object.eGet(feature));
    }
}
