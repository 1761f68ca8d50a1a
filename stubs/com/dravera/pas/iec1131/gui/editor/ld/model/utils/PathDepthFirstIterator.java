// Stand-in for com.dravera.pas.iec1131.gui.editor.ld.model.utils.PathDepthFirstIterator (outside component): depth-first walk over a rung's elements.
package com.dravera.pas.iec1131.gui.editor.ld.model.utils;

import com.dravera.pas.iec1131.gui.editor.ld.model.lld.InputSocket;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.OutputSocket;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.PLadderObject;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.PowerRail;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.Rung;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.util.LldSwitch;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.eclipse.emf.common.util.AbstractTreeIterator;

/**
 * Pre-order walk from the rung's power rails (or, without one, its unconnected elements) along the
 * connections output socket -> input socket -> owning element.
 */
public class PathDepthFirstIterator extends AbstractTreeIterator<PLadderObject> {

    private static final long serialVersionUID = 1L;

    public PathDepthFirstIterator(Rung rung) {
        super(rung, false);
    }

    @Override
    protected Iterator<? extends PLadderObject> getChildren(Object object) {
        return object instanceof Rung rung ? starts(rung).iterator()
                : successors((PLadderObject) object).iterator();
    }

    /** Visits every element once, in the iteration order; a repeated element's subtree is pruned. */
    public void visitOnce(LldSwitch<?> visitor) {
        Set<PLadderObject> visited = new HashSet<>();
        while (hasNext()) {
            PLadderObject element = next();
            if (visited.add(element)) {
                visitor.doSwitch(element);
            } else {
                prune();
            }
        }
    }

    static List<PLadderObject> starts(Rung rung) {
        List<PLadderObject> rails = new ArrayList<>(), open = new ArrayList<>();
        for (Object o : rung.eContents()) {
            if (o instanceof PowerRail rail) {
                rails.add(rail);
            } else if (o instanceof PLadderObject element
                    && element.getInputSockets().stream().allMatch(s -> s.getOutputs().isEmpty())) {
                open.add(element);
            }
        }
        return rails.isEmpty() ? open : rails;
    }

    static List<PLadderObject> successors(PLadderObject element) {
        List<PLadderObject> next = new ArrayList<>();
        for (OutputSocket out : element.getOutputSockets()) {
            for (InputSocket in : out.getInputs()) {
                if (in.getParent() != null && !next.contains(in.getParent())) {
                    next.add(in.getParent());
                }
            }
        }
        return next;
    }
}
