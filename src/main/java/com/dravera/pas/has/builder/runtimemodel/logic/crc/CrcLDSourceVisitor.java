package com.dravera.pas.has.builder.runtimemodel.logic.crc;

import com.dravera.pas.iec1131.gui.editor.ld.model.lld.CallSymbol;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.EQContact;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.GEContact;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.GTContact;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.IWithTwoVars;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.IWithVarName;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.Identifier;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.InputSocket;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.Jmp;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.LEContact;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.LTContact;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.NEContact;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.NamedCallSymbol;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.NegatedCoil;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.NegatedContact;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.NegativeTransitionCoil;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.NegativeTransitionContact;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.NormalCoil;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.NormalContact;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.OutputSocket;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.PLadderObject;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.PositiveTransitionCoil;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.PositiveTransitionContact;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.PowerRail;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.PrimeInput;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.PrimeOutput;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.ResetCoil;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.Return;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.Rung;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.SetCoil;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.util.LldSwitch;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The visitor used to generate the CRC source text of the visited rungs of a ladder diagram. A
 * rung's text is RUNG COLON label SEMICOLON NEW_LINE, then one line per ladder object in walk
 * order: kind, COLON, its names (variables, compared operands, jump label, called type and
 * instance) separated by COLON, then for each connection leaving it a LSB [output socket COLON]
 * walk index of the fed object [COLON input socket] RSB, and SEMICOLON NEW_LINE. The connections
 * make the text change with the wiring, not only with the objects.
 */
public class CrcLDSourceVisitor<T> extends LldSwitch<T> {

  /**
   * Accumulates text over every visited rung and is never cleared, so use a new visitor for each
   * diagram.
   */
  private StringBuilder source;

  /** The ladder objects of the current rung in walk order, with the text of their kind and names. */
  private final Map<PLadderObject, String> rungObjects = new LinkedHashMap<PLadderObject, String>();

  public CrcLDSourceVisitor() {
    super();
    this.source = new StringBuilder();
  }

  public String getSource() {
    return this.source.toString();
  }

  /**
   * Closes the text of the rung visited last: writes the lines of its ladder objects, which need
   * the walk indexes of every object of the rung for their connections.
   */
  public void endRung() {
    List<PLadderObject> order = new ArrayList<PLadderObject>(rungObjects.keySet());
    for (Map.Entry<PLadderObject, String> entry : rungObjects.entrySet()) {
      source.append(entry.getValue());
      String separator = NodesTokens.COLON.get();
      for (OutputSocket output : entry.getKey().getOutputSockets()) {
        for (InputSocket input : output.getInputs()) {
          source.append(separator).append(NodesTokens.LSB.get())
              .append(named(output.getSocketIdentifier(), NodesTokens.COLON.get(), ""))
              .append(order.indexOf(input.getParent()))
              .append(named(input.getSocketIdentifier(), "", NodesTokens.COLON.get()))
              .append(NodesTokens.RSB.get());
          separator = "";
        }
      }
      source.append(NodesTokens.SEMICOLON.get()).append(NodesTokens.NEW_LINE.get());
    }
    rungObjects.clear();
  }

  /** The identifier's name with the suffix or prefix, nothing for an unnamed identifier. */
  private static String named(Identifier identifier, String suffix, String prefix) {
    String name = identifier != null ? identifier.getName() : null;
    return name == null || name.isEmpty() ? "" : prefix + name + suffix;
  }

  @Override
  public T caseRung(Rung object) {
    rungObjects.clear();
    source.append(NodesTokens.RUNG.get()).append(NodesTokens.COLON.get())
        .append(named(object.getLabel(), "", "")).append(NodesTokens.SEMICOLON.get())
        .append(NodesTokens.NEW_LINE.get());
    return null;
  }

  /** Keeps the object's kind and names; returns non-null so no supertype case runs. */
  @SuppressWarnings("unchecked")
  private T add(PLadderObject object, NodesTokens kind, Identifier... names) {
    StringBuilder line = new StringBuilder(kind.get());
    for (Identifier name : names) {
      line.append(NodesTokens.COLON.get()).append(named(name, "", ""));
    }
    rungObjects.put(object, line.toString());
    return (T) object;
  }

  private T addVar(PLadderObject object, NodesTokens kind) {
    return add(object, kind, ((IWithVarName) object).getVarName());
  }

  private T addTwoVars(PLadderObject object, NodesTokens kind) {
    return add(object, kind, ((IWithTwoVars) object).getFirstVar(), ((IWithTwoVars) object).getSecondVar());
  }

  @Override
  public T casePowerRail(PowerRail object) {
    return add(object, NodesTokens.POWER_RAIL);
  }

  @Override
  public T caseNormalContact(NormalContact object) {
    return addVar(object, NodesTokens.CONTACT);
  }

  @Override
  public T caseNegatedContact(NegatedContact object) {
    return addVar(object, NodesTokens.NEGATED_CONTACT);
  }

  @Override
  public T casePositiveTransitionContact(PositiveTransitionContact object) {
    return addVar(object, NodesTokens.P_CONTACT);
  }

  @Override
  public T caseNegativeTransitionContact(NegativeTransitionContact object) {
    return addVar(object, NodesTokens.N_CONTACT);
  }

  @Override
  public T caseEQContact(EQContact object) {
    return addTwoVars(object, NodesTokens.EQ_CONTACT);
  }

  @Override
  public T caseNEContact(NEContact object) {
    return addTwoVars(object, NodesTokens.NE_CONTACT);
  }

  @Override
  public T caseGTContact(GTContact object) {
    return addTwoVars(object, NodesTokens.GT_CONTACT);
  }

  @Override
  public T caseGEContact(GEContact object) {
    return addTwoVars(object, NodesTokens.GE_CONTACT);
  }

  @Override
  public T caseLTContact(LTContact object) {
    return addTwoVars(object, NodesTokens.LT_CONTACT);
  }

  @Override
  public T caseLEContact(LEContact object) {
    return addTwoVars(object, NodesTokens.LE_CONTACT);
  }

  @Override
  public T caseNormalCoil(NormalCoil object) {
    return addVar(object, NodesTokens.COIL);
  }

  @Override
  public T caseNegatedCoil(NegatedCoil object) {
    return addVar(object, NodesTokens.NEGATED_COIL);
  }

  @Override
  public T caseSetCoil(SetCoil object) {
    return addVar(object, NodesTokens.SET_COIL);
  }

  @Override
  public T caseResetCoil(ResetCoil object) {
    return addVar(object, NodesTokens.RESET_COIL);
  }

  @Override
  public T casePositiveTransitionCoil(PositiveTransitionCoil object) {
    return addVar(object, NodesTokens.P_COIL);
  }

  @Override
  public T caseNegativeTransitionCoil(NegativeTransitionCoil object) {
    return addVar(object, NodesTokens.N_COIL);
  }

  @Override
  public T caseJmp(Jmp object) {
    return add(object, NodesTokens.JMP, object.getLabel());
  }

  @Override
  public T caseReturn(Return object) {
    return add(object, NodesTokens.RETURN);
  }

  @Override
  public T caseCallSymbol(CallSymbol object) {
    return add(object, NodesTokens.CALL, object.getType());
  }

  @Override
  public T caseNamedCallSymbol(NamedCallSymbol object) {
    return add(object, NodesTokens.FB_CALL, object.getType(), object.getVarName());
  }

  @Override
  public T casePrimeInput(PrimeInput object) {
    return addVar(object, NodesTokens.INPUT);
  }

  @Override
  public T casePrimeOutput(PrimeOutput object) {
    return addVar(object, NodesTokens.OUTPUT);
  }
}
