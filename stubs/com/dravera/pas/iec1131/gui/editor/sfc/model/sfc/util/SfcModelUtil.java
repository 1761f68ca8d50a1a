// Stand-in for com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.util.SfcModelUtil (outside component): queries on an SFC diagram.
package com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.util;

import com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.IWithMultipleConnections;
import com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.SFCDiagram;
import com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.Step;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class SfcModelUtil {

    private SfcModelUtil() {
    }

    /** All steps of the diagram, in containment order. */
    public static List<Step> getAllSteps(SFCDiagram diagram) {
        List<Step> steps = new ArrayList<>();
        diagram.eAllContents().forEachRemaining(o -> {
            if (o instanceof Step step) {
                steps.add(step);
            }
        });
        return steps;
    }

    /**
     * The node the graph starts at: among the nodes without an input, the initial step, else the
     * first one; if every node has an input, the initial step; null for an empty diagram.
     */
    public static IWithMultipleConnections getSourceNode(SFCDiagram diagram) {
        List<IWithMultipleConnections> open = new ArrayList<>();
        Step initial = null;
        for (Object o : diagram.eContents()) {
            if (o instanceof IWithMultipleConnections node && node.getInputs().stream().allMatch(Objects::isNull)) {
                open.add(node);
            }
            if (initial == null && o instanceof Step step && step.getInitial()) {
                initial = step;
            }
        }
        if (initial != null && (open.isEmpty() || open.contains(initial))) {
            return initial;
        }
        return open.isEmpty() ? null : open.get(0);
    }
}
