package com.dravera.pas.has.builder.runtimemodel.logic.crc;

import com.dravera.pas.iec1131.gui.editor.ld.model.lld.InputSocket;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.OutputSocket;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.PLadderObject;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.Rung;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.util.LldSwitch;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.eclipse.emf.common.util.AbstractTreeIterator;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EObject;

/**
 * Depth-first tree walk over a rung, starting with the rung itself, then the ladder objects that
 * no connection feeds (power rails, input variables of calls, unconnected objects) in containment
 * order, then along the connections from each ladder object's output sockets to the objects of
 * the connected input sockets. Objects may be reached by several paths, so walk it with visitOnce.
 */
public class CrcCalculationIterator extends AbstractTreeIterator<EObject> {

  private static final long serialVersionUID = 2380541937209671532L;

  public CrcCalculationIterator(Rung rung) {
    super(rung);
  }

  @Override
  protected Iterator<? extends EObject> getChildren(Object object) {
    List<EObject> children = new ArrayList<EObject>();
    if (object instanceof Rung) {
      for (TreeIterator<EObject> contents = ((Rung) object).eAllContents(); contents.hasNext();) {
        if (contents.next() instanceof PLadderObject element
            && element.getInputSockets().stream().allMatch(socket -> socket.getOutputs().isEmpty())) {
          children.add(element);
        }
      }
    } else if (object instanceof PLadderObject) {
      // Objects that are neither the rung nor ladder objects have no children.
      for (OutputSocket output : ((PLadderObject) object).getOutputSockets()) {
        for (InputSocket input : output.getInputs()) {
          PLadderObject nextNode = input != null ? input.getParent() : null;
          if (nextNode != null) {
            children.add(nextNode);
          }
        }
      }
    }
    return children.iterator();
  }

  /**
   * Visit each of the processed objects once. If an object already was visited, prune its
   * subtree.
   * 
   * @param lldVisitor the visitor
   */
  public void visitOnce(LldSwitch<? extends PLadderObject> lldVisitor) {
    Set<EObject> alreadyVisitedNodes = new HashSet<EObject>();
    while (hasNext()) {
      EObject node = next();
      if (node != null) {
        if (alreadyVisitedNodes.contains(node)) {
          prune();
        } else {
          lldVisitor.doSwitch(node);
          alreadyVisitedNodes.add(node);
        }
      }
    }
  }

}
