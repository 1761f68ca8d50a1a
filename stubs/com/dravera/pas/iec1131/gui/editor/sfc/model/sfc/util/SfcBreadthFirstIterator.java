// Stand-in for com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.util.SfcBreadthFirstIterator (outside component): breadth-first walk over an SFC graph.
package com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.util;

import com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.IWithMultipleConnections;
import com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.SFCDiagram;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Queue;
import java.util.Set;

/** Level order from the diagram's source node along the nodes' outputs; each node is returned once. */
public class SfcBreadthFirstIterator implements Iterator<IWithMultipleConnections> {

    private final Queue<IWithMultipleConnections> queue = new ArrayDeque<>();
    private final Set<IWithMultipleConnections> seen = new HashSet<>();

    public SfcBreadthFirstIterator(SFCDiagram diagram) {
        enqueue(SfcModelUtil.getSourceNode(diagram));
    }

    private void enqueue(IWithMultipleConnections node) {
        if (node != null && seen.add(node)) {
            queue.add(node);
        }
    }

    @Override
    public boolean hasNext() {
        return !queue.isEmpty();
    }

    @Override
    public IWithMultipleConnections next() {
        IWithMultipleConnections node = queue.remove();
        node.getOutputs().forEach(this::enqueue);
        return node;
    }

    public void visitOnce(SfcSwitch<?> visitor) {
        while (hasNext()) {
            visitor.doSwitch(next());
        }
    }
}
