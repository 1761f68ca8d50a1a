/*
 * Walks an SFC graph depth-first from a start node along each node's outputs, using EMF's tree
 * iterator, which returns the start node first. visitOnce hands each distinct node to a switch
 * once and prunes the subtree of any node met again. This way shared successors and cycles back to
 * earlier nodes are not expanded twice, which keeps the walk finite.
 */
package com.dravera.pas.has.builder.runtimemodel.logic.crc;

import com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.IWithMultipleConnections;
import com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.util.SfcSwitch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.eclipse.emf.common.util.AbstractTreeIterator;
import org.eclipse.emf.common.util.EList;

public class CrcSfcCalculationIterator extends AbstractTreeIterator<IWithMultipleConnections> {

  private static final long serialVersionUID = -5944875228811183228L;

  public CrcSfcCalculationIterator(IWithMultipleConnections nodeToVisit) {
    super(nodeToVisit);
  }

  @Override
  protected Iterator<? extends IWithMultipleConnections> getChildren(Object object) {
    // Anything that is not an IWithMultipleConnections has no children.
    Iterator<? extends IWithMultipleConnections> iterator = Collections.<IWithMultipleConnections>emptyList().iterator();
    if (object instanceof IWithMultipleConnections) {
      IWithMultipleConnections node = (IWithMultipleConnections) object;
      EList<IWithMultipleConnections> nextNodes = node.getOutputs();
      List<IWithMultipleConnections> validNextNodes = new ArrayList<IWithMultipleConnections>();
      for (IWithMultipleConnections nextNode : nextNodes) {
        // Null outputs are dropped so the iteration never returns null children.
        if (nextNode != null) {
          validNextNodes.add(nextNode);
        }
      }
      iterator = validNextNodes.iterator();
    }
    return iterator;
  }

  /**
   * Visit each of the processed nodes once. If a node already was visited, prune its subtree.
   * 
   * @param sfcVisitor the visitor
   */
  public void visitOnce(SfcSwitch<? extends IWithMultipleConnections> sfcVisitor) {
    Set<IWithMultipleConnections> alreadyVisitedNodes = new HashSet<IWithMultipleConnections>();
    while (hasNext()) {
      IWithMultipleConnections node = next();
      if (node != null) {
        // if already visited, prune the sub tree
        if (alreadyVisitedNodes.contains(node)) {
          // prune skips the children of the node just returned, so a cycle through outputs stops
          // at the first repeated node.
          prune();
        } else {
          sfcVisitor.doSwitch(node);
          alreadyVisitedNodes.add(node);
        }
      }
    }
  }

}
