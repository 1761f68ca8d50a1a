/*
 * Turns each SFC node handed to it into one line of CRC source, appended to a buffer that
 * getSource returns. Steps, transitions and jumps contribute their assignment name, and divergent
 * and convergent nodes contribute their branch kind. Steps also add their initial flag and
 * actions. The visitor keeps all text across calls, so a new instance is needed per diagram.
 */
package com.dravera.pas.has.builder.runtimemodel.logic.crc;

import com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.ActionContainer;
import com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.BranchType;
import com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.Convergent;
import com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.Divergent;
import com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.IWithMultipleConnections;
import com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.Jump;
import com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.Qualifier;
import com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.Step;
import com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.Transition;
import com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.WithName;
import com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.util.SfcStoppableSwitch;

import org.eclipse.emf.common.util.EList;

/**
 * The visitor used to generate the CRC source text of the visited SFC graph.
 */
public class CrcSfcSourceVisitor extends SfcStoppableSwitch<IWithMultipleConnections> {

  private StringBuilder source;

  public CrcSfcSourceVisitor() {
    super();
    this.source = new StringBuilder();
  }

  public String getSource() {
    return this.source.toString();
  }

  @Override
  public IWithMultipleConnections caseStep(Step object) {
    appendNode(object, object.getAssignment(), SfcCrcNodeTokens.STEP);
    return object;
  }

  @Override
  public IWithMultipleConnections caseTransition(Transition object) {
    appendNode(object, object.getAssignment(), SfcCrcNodeTokens.TRANSITION);
    return object;
  }

  @Override
  public IWithMultipleConnections caseJump(Jump object) {
    appendNode(object, object.getAssignment(), SfcCrcNodeTokens.JUMP);
    return object;
  }

  @Override
  public IWithMultipleConnections caseDivergent(Divergent object) {
    // Branch nodes have no assignment, so null is passed and no name is written.
    appendNode(object, null, SfcCrcNodeTokens.DIVERGENT);
    return object;
  }

  @Override
  public IWithMultipleConnections caseConvergent(Convergent object) {
    appendNode(object, null, SfcCrcNodeTokens.CONVERGENT);
    return object;
  }

  private void appendNode(IWithMultipleConnections node, WithName assignment,
      SfcCrcNodeTokens nodeToken) {
    source.append(nodeToken.get()).append(NodesTokens.COLON.get());
    // The name is written only when present and non-empty; otherwise the token and colon are
    // followed directly by what comes next.
    if (assignment != null && assignment.getName() != null && !assignment.getName().isEmpty()) {
      source.append(assignment.getName());
    }
    if (nodeToken.equals(SfcCrcNodeTokens.DIVERGENT) || nodeToken.equals(
        SfcCrcNodeTokens.CONVERGENT)) {
      // The cast holds because only caseDivergent and caseConvergent pass these tokens, each with
      // its own node type; any branch type other than ALTERNATIVE is written as PARALLEL.
      BranchType branchType = node instanceof Divergent ? ((Divergent) node).getBranchType()
          : ((Convergent) node).getBranchType();
      source.append(branchType == BranchType.ALTERNATIVE ? SfcCrcNodeTokens.ALTERNATIVE.get()
          : SfcCrcNodeTokens.PARALLEL.get());
    }
    // Example for an initial step S1 with one action: STEP, COLON, S1, COLON, INITIAL, COLON, the
    // initial value, COLON, then the action line, then SEMICOLON and a newline.
    if (nodeToken.equals(SfcCrcNodeTokens.STEP)) {
      Step step = (Step) node;
      source.append(NodesTokens.COLON.get());
      source.append(SfcCrcNodeTokens.INITIAL.get()).append(NodesTokens.COLON.get());
      source.append(step.getInitial()).append(NodesTokens.COLON.get());
      appendActions(step);
    }
    source.append(NodesTokens.SEMICOLON.get());
    source.append(SfcCrcNodeTokens.NEW_LINE.get());
  }

  private void appendActions(Step step) {
    EList<ActionContainer> actions = step.getActions();
    int actionsSize = actions.size();
    for (int index = 0; index < actionsSize; index++) {
      ActionContainer actionContainer = actions.get(index);
      // Each action container is expected to have an assignment; a missing name is written as an
      // empty string.
      String name =
          actionContainer.getAssignment().getName() != null ? actionContainer.getAssignment()
              .getName() : "";
      source.append(SfcCrcNodeTokens.NEW_LINE.get()).append(NodesTokens.LSB.get())
          .append(SfcCrcNodeTokens.ACTION.get()).append(NodesTokens.COLON.get())
          .append(qualifierText(actionContainer.getQualifier())).append(name)
          .append(NodesTokens.RSB.get());
      // COLON separates actions but does not follow the last one; with three actions it is written
      // after indexes 0 and 1.
      if (actionsSize > 1 && index < actionsSize - 1) {
        source.append(NodesTokens.COLON.get());
      }
    }
  }

  private String qualifierText(Qualifier qualifier) {
    String qualifierText = "";

    // qualifier values: 0 = N, 1 = P0, 2 = P1
    switch (qualifier.getValue()) {
      case 0:
        qualifierText = SfcCrcNodeTokens.AQ_N.get();
        break;
      case 1:
        qualifierText = SfcCrcNodeTokens.AQ_P0.get();
        break;
      case 2:
        qualifierText = SfcCrcNodeTokens.AQ_P1.get();
        break;
      // Any other qualifier value gives empty text, so only the COLON is returned.
      default:
        break;
    }

    return new StringBuilder(qualifierText).append(NodesTokens.COLON.get()).toString();
  }
}
