// Stand-in for com.dravera.pas.platform.model.visitors.ChildrenByTypeCollector (outside component): collects the project objects of one type.
package com.dravera.pas.platform.model.visitors;

import java.util.ArrayList;
import java.util.List;

public class ChildrenByTypeCollector implements IPBaseObjectCollector {
    private final Class<?> type;
    private final List<Object> result = new ArrayList<Object>();

    public ChildrenByTypeCollector(Class<?> type) {
        this.type = type;
    }

    @Override
    public void collect(Object object) {
        if (type.isInstance(object)) {
            result.add(object);
        }
    }

    @Override
    public List<?> getResult() {
        return result;
    }
}
