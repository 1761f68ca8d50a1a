// Stand-in for the IEC 61131-3 front end's ILLabelToLinesVisitor: maps each rung label of IL code to its line range.
package com.dravera.pas.hal.astvisitors;

import com.dravera.pas.hal.iec1131parsers.analysis.DepthFirstAdapter;
import com.dravera.pas.hal.iec1131parsers.node.AIlBody;
import com.dravera.pas.hal.iec1131parsers.node.Token;
import com.dravera.pas.hal.internal.visitors.proxys.ILLabelCollectorProxy;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ILLabelToLinesVisitor extends DepthFirstAdapter {
    private final Map<String, HashMap<Integer, Integer>> labelToLines;
    private final int lineOffset;
    private final Set<String> ignoredLabels;

    /**
     * @param labelToLines filled with label -> {first line: last line}, lines shifted by lineOffset
     * @param ignoredLabels labels of generated code inside a rung, which do not start a new range
     */
    public ILLabelToLinesVisitor(Map<String, HashMap<Integer, Integer>> labelToLines, int lineOffset, Set<String> ignoredLabels) {
        this.labelToLines = labelToLines;
        this.lineOffset = lineOffset;
        this.ignoredLabels = ignoredLabels;
    }

    @Override
    public void caseAIlBody(AIlBody node) {
        Map<String, Integer> labels = new ILLabelCollectorProxy().getLabelsFor(node);
        labels.keySet().removeIf(l -> ignoredLabels != null && ignoredLabels.contains(l));
        String label = null;
        int start = 0;
        int last = 0;
        for (Token t : node.getTokens()) {
            if (labels.containsKey(t.getText()) && labels.get(t.getText()) == t.getLine() && t.getLine() != start) {
                put(label, start, last);
                label = t.getText();
                start = t.getLine();
            }
            last = t.getLine();
        }
        put(label, start, last);
    }

    private void put(String label, int start, int end) {
        if (label != null) {
            HashMap<Integer, Integer> range = new HashMap<>();
            range.put(start + lineOffset, end + lineOffset);
            labelToLines.put(label, range);
        }
    }
}
