// Stand-in for agg.attribute.AttrInstance (outside component): the attribute values of a graph object.
package agg.attribute;

import java.util.LinkedHashMap;
import java.util.Map;

public class AttrInstance {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public Object getValueAt(String name) { return values.get(name); }

    public void setValueAt(Object value, String name) { values.put(name, value); }
}
