// Stand-in for com.dravera.pas.iec1131.gui.editor.ld.model.utils.BreadthFirstIterator (outside component): breadth-first walk over a rung's elements.
package com.dravera.pas.iec1131.gui.editor.ld.model.utils;

import com.dravera.pas.iec1131.gui.editor.ld.model.lld.PLadderObject;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.Rung;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.util.LldSwitch;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Queue;
import java.util.Set;

/**
 * Level order from the same start elements as {@link PathDepthFirstIterator}, along the same
 * connections; each element is returned once.
 */
public class BreadthFirstIterator implements Iterator<PLadderObject> {

    private final Queue<PLadderObject> queue = new ArrayDeque<>();
    private final Set<PLadderObject> seen = new HashSet<>();

    public BreadthFirstIterator(Rung rung) {
        PathDepthFirstIterator.starts(rung).forEach(this::enqueue);
    }

    private void enqueue(PLadderObject element) {
        if (seen.add(element)) {
            queue.add(element);
        }
    }

    @Override
    public boolean hasNext() {
        return !queue.isEmpty();
    }

    @Override
    public PLadderObject next() {
        PLadderObject element = queue.remove();
        PathDepthFirstIterator.successors(element).forEach(this::enqueue);
        return element;
    }

    public void visitOnce(LldSwitch<?> visitor) {
        while (hasNext()) {
            visitor.doSwitch(next());
        }
    }
}
