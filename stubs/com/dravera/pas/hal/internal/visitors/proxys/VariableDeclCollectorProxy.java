// Stand-in for the IEC 61131-3 front end's variable declaration proxy: the VAR_EXTERNAL declarations of an element.
package com.dravera.pas.hal.internal.visitors.proxys;

import com.dravera.pas.hal.iec1131parsers.analysis.DepthFirstAdapter;
import com.dravera.pas.hal.iec1131parsers.node.Node;
import com.dravera.pas.hal.iec1131parsers.node.PElem;
import com.dravera.pas.hal.iec1131parsers.node.PExternalVariable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class VariableDeclCollectorProxy {
    /** Global name (upper case) to the external declarations of it in the element. */
    public Map<String, Set<PExternalVariable>> getExternalsFor(PElem elem) {
        Map<String, Set<PExternalVariable>> externals = new HashMap<>();
        elem.apply(new DepthFirstAdapter() {
            @Override
            public void defaultIn(Node node) {
                if (node instanceof PExternalVariable) {
                    PExternalVariable ext = (PExternalVariable) node;
                    externals.computeIfAbsent(ext.getName().getText().toUpperCase(), k -> new HashSet<>()).add(ext);
                }
            }
        });
        return externals;
    }
}
