// Stand-in for com.dravera.pas.platform.model.visitors.IPBaseObjectCollector (outside component): collects objects of the project model.
package com.dravera.pas.platform.model.visitors;

import java.util.List;

public interface IPBaseObjectCollector {
    void collect(Object object);

    List<?> getResult();
}
