// Stand-in for the IEC 61131-3 front end's ILLabelCollectorProxy: the labels ("name:" at a line start) of a body.
package com.dravera.pas.hal.internal.visitors.proxys;

import com.dravera.pas.hal.iec1131parsers.node.PBody;
import com.dravera.pas.hal.iec1131parsers.node.TTkIdentifier;
import com.dravera.pas.hal.iec1131parsers.node.Token;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class ILLabelCollectorProxy {
    /** Label name to the line it is defined on, in source order. */
    public HashMap<String, Integer> getLabelsFor(PBody body) {
        HashMap<String, Integer> labels = new LinkedHashMap<>();
        List<Token> t = body.getTokens();
        for (int i = 0; i + 1 < t.size(); i++) {
            if (t.get(i) instanceof TTkIdentifier && ":".equals(t.get(i + 1).getText())
                    && (i == 0 || t.get(i - 1).getLine() < t.get(i).getLine())) {
                labels.putIfAbsent(t.get(i).getText(), t.get(i).getLine());
            }
        }
        return labels;
    }
}
