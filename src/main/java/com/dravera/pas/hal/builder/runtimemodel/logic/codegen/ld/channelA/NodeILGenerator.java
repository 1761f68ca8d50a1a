/*
 * Renders one ladder-diagram model element at a time as IL instruction text. apply clears the
 * shared buffer and dispatches through the switch to a case method. Contacts, coils, jumps and
 * returns each append a single instruction, and comparisons append a parenthesized LD/compare
 * block. Call symbols save the current result in a temporary obtained from
 * TempArrayAccessGenerator, emit the call with its bound parameters, then reload that temporary.
 * Callers read the text with getCode after each apply.
 */
package com.dravera.pas.hal.builder.runtimemodel.logic.codegen.ld.channelA;

import com.dravera.pas.hal.astvisitors.ld.LDTypeConversionUtils;
import com.dravera.pas.hal.builder.runtimemodel.logic.codegen.ld.ILCodeConsts;
import com.dravera.pas.hal.builder.runtimemodel.logic.codegen.ld.channelA.util.TempArrayAccessGenerator;
import com.dravera.pas.hal.iec1131parsers.node.TextNode;
import com.dravera.pas.hal.types.AbstractTypeConvFunction;
import com.dravera.pas.hal.types.LDArithmeticUtils;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.CallSymbol;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.EQContact;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.GEContact;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.GTContact;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.IWithTwoVars;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.InputSocket;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.Jmp;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.LEContact;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.LTContact;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.NEContact;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.NamedCallSymbol;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.NegatedCoil;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.NegatedContact;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.NormalCoil;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.NormalContact;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.OutputSocket;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.PowerRail;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.PrimeInput;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.PrimeOutput;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.ResetCoil;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.Return;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.SetCoil;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.util.LldSwitch;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * LDNode-visitor that traverses the nodes and renders the IL code, it uses
 * the {@link TempArrayAccessGenerator} for temporary accesses and labels.
 * <p>
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class NodeILGenerator<T> extends LldSwitch<EObject> {
   // Holds only the text of the most recently applied node, because apply clears it first; no case
   // ends its output with a newline.
   private StringBuilder buffer;
   // Each call symbol takes one fresh temporary access from this generator, and a non-named call
   // also takes one label name.
   private TempArrayAccessGenerator tempArrayAccessGenerator;
   // Passed to LDTypeConversionUtils to choose the concrete conversion function name for a call
   // symbol.
   private TextNode textNode;

    private static final String NEWLINE = "\n";
    private static final String LD_KEYWORD = "LD";
    private static final String SPACE = " ";
    private static final String OPEN_PAREN = "(";
    private static final String CLOSE_PAREN = ")";
    private static final String COMMA = ",";
    private static final String COLON = ":";
    private static final String ASSIGN_OPERATOR = " := ";
    private static final String ARROW_OPERATOR = " => ";
    // With MULTILINE, $ matches just before the line terminator, and \z anchors to the end of
    // input, so only a comma plus newline at the very end of the buffer matches; for example "IN1
    // := a,\n" becomes "IN1 := a".
    private static final Pattern TRAILING_COMMA_PATTERN = Pattern.compile(",$\n\\z", Pattern.MULTILINE);
   
   // Clears only the text buffer; temporaries and labels already handed out by the temp generator
   // are not released.
   public void reset() {      
      buffer.setLength(0);
   }
   
   /**
    * Creates a new NodeILGenerator
    * @param tempArrayAccessGenerator the {@link TempArrayAccessGenerator} that is used
    *                            to generate the temporary accesses
    * @param textNode the current valid {@link TextNode}, used to resolve
    *                 type conversion functions
    */
   public NodeILGenerator(TempArrayAccessGenerator tempArrayAccessGenerator,
         TextNode textNode) {
      this.tempArrayAccessGenerator = tempArrayAccessGenerator;      
      buffer = new StringBuilder();
      this.textNode = textNode;
   }
   
   // Resetting first makes getCode return just this node's code; calling doSwitch directly would
   // append to the previous node's output.
   public void apply(EObject inputNode){
      reset();
      doSwitch(inputNode);
   }
   
   /**
    * Returns the code, it should be valid after applying a node
    * @return the generated code
    */
   public String getCode(){
      return buffer.toString();
   }

    /**
     * {@inheritDoc}
     */
    @Override
    public EObject casePowerRail(PowerRail powerRail) {
        // Starts the rung with a true accumulator, so the contacts that follow AND their variables
        // into it.
        buffer.append(LD_KEYWORD).append(" TRUE");

        return powerRail;
    }

     /**
     * {@inheritDoc}
     */
   @Override
    public EObject caseNormalContact(NormalContact normalContact) {
      // Emits no LD of its own and relies on an earlier element, such as a power rail, having
      // loaded the accumulator.
      buffer.append("AND ").append(normalContact.getVarName().getName());

        return normalContact;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public EObject caseNegatedContact(NegatedContact negatedContact) {
       // ANDN combines the negated variable with the current result.
       buffer.append("ANDN ").append(negatedContact.getVarName().getName());

        return negatedContact;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public EObject caseNormalCoil(NormalCoil normalCoil) {
       // ST writes the current result; in IL, storing leaves that result in place for the next
       // coil.
       buffer.append("ST ");
       buffer.append(normalCoil.getVarName().getName());

       return normalCoil;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public EObject caseNegatedCoil(NegatedCoil negatedCoil) {
      // STN writes the negation of the current result.
      buffer.append("STN ");
      buffer.append(negatedCoil.getVarName().getName());

        return negatedCoil;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public EObject caseSetCoil(SetCoil setCoil) {
      // In IL, S sets the variable only while the current result is true, and otherwise leaves it
      // unchanged.
      buffer.append("S ");
      buffer.append(setCoil.getVarName().getName());

        return setCoil;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public EObject caseResetCoil(ResetCoil resetCoil) {
      // R clears the variable only while the current result is true.
      buffer.append("R ");
      buffer.append(resetCoil.getVarName().getName());

        return resetCoil;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public EObject caseNamedCallSymbol(NamedCallSymbol namedCallSymbol) {
        emitNamedCall(namedCallSymbol);

        return namedCallSymbol;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public EObject caseCallSymbol(CallSymbol callSymbol) {
        emitCallSymbol(callSymbol);

        return callSymbol;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public EObject caseJmp(Jmp jump) {
       // JMPC jumps only when the current result is true; the label name passes through
       // ILCodeConsts.updateWithSuffix before it is written.
       buffer.append("JMPC ");
       buffer.append(ILCodeConsts.updateWithSuffix(jump.getLabel().getName()));

        return jump;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public EObject caseEQContact(EQContact equalContact) {
        appendComparison(equalContact, "EQ");

        return equalContact;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public EObject caseGTContact(GTContact greaterThanContact) {
        appendComparison(greaterThanContact, "GT");

        return greaterThanContact;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public EObject caseLTContact(LTContact lessThanContact) {
        appendComparison(lessThanContact, "LT");

        return lessThanContact;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public EObject caseLEContact(LEContact lessEqualContact) {
        appendComparison(lessEqualContact, "LE");

        return lessEqualContact;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public EObject caseNEContact(NEContact notEqualContact) {
        appendComparison(notEqualContact, "NE");

        return notEqualContact;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public EObject caseGEContact(GEContact greaterEqualContact) {
        appendComparison(greaterEqualContact, "GE");

        return greaterEqualContact;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public EObject caseReturn(Return ret) {
       // RETC returns only when the current result is true.
       buffer.append("RETC");

       return ret;
    }

    // Wraps the comparison in AND ( ... ) so that its result is combined with the rung's current
    // result; EQ with a and b gives "AND (\nLD a\nEQ b\n)".
    private void appendComparison(IWithTwoVars comparisonGate, String comparisonOperator) {
      buffer.append("AND (").append(NEWLINE);
      buffer.append(LD_KEYWORD).append(SPACE);
      buffer.append(comparisonGate.getFirstVar().getName()).append(NEWLINE);
      buffer.append(comparisonOperator);
      buffer.append(SPACE);
      buffer.append(comparisonGate.getSecondVar().getName()).append(NEWLINE);
      buffer.append(CLOSE_PAREN);
    }

    // Stores the current result in a fresh temporary and, unless fed from the power rail, jumps
    // past the call when that result is false. It then emits either an arithmetic accumulator
    // chain or a formal call, and finishes by reloading the temporary.
    private void emitCallSymbol(CallSymbol callSymbol) {
        String resultTempVar = tempArrayAccessGenerator.generateTempArrayAccess();
        String callLabelName = tempArrayAccessGenerator.getNonConflictingLabelName("LABEL", true);

        buffer.append("ST ").append(resultTempVar).append(NEWLINE);

        // A call fed directly by the power rail always runs, so it gets no JMPCN and no label.
        boolean conditionalExecution = !hasPowerRailInput(callSymbol);
        if (conditionalExecution) {
            buffer.append("JMPCN ").append(callLabelName).append(NEWLINE);
        }

        // Arithmetic functions skip the parenthesized call form; the label is placed after the
        // chain so a skipped chain leaves its output variable untouched.
        if (LDArithmeticUtils.isArithmeticFunction(callSymbol.getType().getName())) {
            emitArithmeticInputs(callSymbol);
            if (conditionalExecution) {
                buffer.append(callLabelName).append(COLON).append(NEWLINE);
            }
            buffer.append(LD_KEYWORD).append(SPACE).append(resultTempVar);
            return;
        }

        // Type conversion handling
        String maybeConvFunctionName = null;
        // valueOfByName throws IllegalArgumentException for names that are not conversions; the
        // type name is then written verbatim, as it also is when the lookup yields null.
        try {
            AbstractTypeConvFunction convFunction = AbstractTypeConvFunction.valueOfByName(callSymbol.getType().getName());
            maybeConvFunctionName = LDTypeConversionUtils.getCorrectTypeConversionFunction(callSymbol.getId(), convFunction, textNode);
        } catch (IllegalArgumentException e) {
            // -> use type directly
        }

        buffer.append(maybeConvFunctionName != null ? maybeConvFunctionName : callSymbol.getType().getName())
              .append(OPEN_PAREN).append(NEWLINE);

        // The upper-cased type name identifies the output socket that carries the function's own
        // result, since output binding keys are also upper-cased.
        emitCallBody(callSymbol, resultTempVar, callLabelName, callSymbol.getType().getName().toUpperCase(), conditionalExecution);
    }

    // Loads the first bound input and applies the operation with each remaining input in socket
    // order. ADD with inputs a and b and result output c gives "LD a\nADD b\nST c\n". The operator
    // is written with the type name's original casing, and when no input is bound nothing is
    // loaded.
    private void emitArithmeticInputs(CallSymbol callSymbol) {
        String operation = callSymbol.getType().getName();
        Map<String, String> sourceSockets = collectInputBindings(callSymbol);
        Map<String, String> targetSockets = collectOutputBindings(callSymbol);

        // Without a bound output named like the operation, the chain's result is never stored.
        String opResultTarget = targetSockets.get(operation.toUpperCase());
        int index = 0;
        for (String svar : sourceSockets.keySet()) {
            String ldOperator = (index++ == 0) ? LD_KEYWORD : operation;
            buffer.append(ldOperator).append(" ").append(sourceSockets.get(svar)).append(NEWLINE);
        }

        if (opResultTarget != null) {
            buffer.append("ST").append(" ").append(opResultTarget).append(NEWLINE);
        }
    }

    // CALC already calls only when the current result is true, so no label is needed. Passing null
    // as the result socket lists every output as a => parameter and skips the post-call ST and
    // label.
    private void emitNamedCall(NamedCallSymbol callSymbol) {
        String resultTempVar = tempArrayAccessGenerator.generateTempArrayAccess();
        buffer.append("ST ").append(resultTempVar).append(NEWLINE);
        buffer.append("CALC ").append(callSymbol.getVarName().getName()).append(OPEN_PAREN).append(NEWLINE);

        emitCallBody(callSymbol, resultTempVar, null, null, true);
    }

    // Writes inputs as NAME := var and outputs as NAME => var, each followed by a comma and
    // newline. It then removes the last comma, closes the parenthesis, stores the main result,
    // places the label, and reloads the saved temporary.
    private void emitCallBody(CallSymbol callSymbol, String resultTempVar, String callLabelName,
            String mainResultSocket, boolean conditionalExecution) {
        String maybePrimeOutputVariable = null;

        Map<String, String> sourceSockets = collectInputBindings(callSymbol);
        Map<String, String> targetSockets = collectOutputBindings(callSymbol);

        // Removed from the parameter list so the function result is stored by ST after the call
        // rather than also being passed as an output parameter.
        if (mainResultSocket != null && targetSockets.containsKey(mainResultSocket)) {
            maybePrimeOutputVariable = targetSockets.get(mainResultSocket);
            targetSockets.remove(mainResultSocket);
        }

        for (String svar : sourceSockets.keySet()) {
            buffer.append(svar).append(ASSIGN_OPERATOR).append(sourceSockets.get(svar));
            buffer.append(COMMA).append(NEWLINE);
        }

        for (String tvar : targetSockets.keySet()) {
            buffer.append(tvar).append(ARROW_OPERATOR).append(targetSockets.get(tvar));
            buffer.append(COMMA).append(NEWLINE);
        }

        // When no parameter was written the buffer ends with "(\n", so nothing matches and nothing
        // is deleted.
        Matcher trailingCommaMatcher = TRAILING_COMMA_PATTERN.matcher(buffer);
        if (trailingCommaMatcher.find()) {
            buffer.delete(trailingCommaMatcher.start(), trailingCommaMatcher.end());
        }

        // Restores the newline deleted along with the comma; a call with no parameters comes out
        // as "(\n)\n".
        if (!sourceSockets.isEmpty() || !targetSockets.isEmpty()) {
            buffer.append(NEWLINE);
        }

        buffer.append(CLOSE_PAREN).append(NEWLINE);

        // The label comes after the ST of the result, so a skipped call jumps past that store as
        // well.
        if (mainResultSocket != null) {
            if (maybePrimeOutputVariable != null) {
                buffer.append("ST ").append(maybePrimeOutputVariable).append(NEWLINE);
            }
            if (conditionalExecution) {
                buffer.append(callLabelName).append(COLON).append(NEWLINE);
            }
        }

        // Reloads the result saved before the call so later rung elements continue with it; a call
        // does not change the rung's logic value.
        buffer.append(LD_KEYWORD).append(SPACE).append(resultTempVar);
    }

    // Maps each upper-cased input socket identifier to the name of a PrimeInput variable wired
    // into it, looking only at the first connection. Sockets fed by anything else, or by an empty
    // name, are left out. LinkedHashMap keeps socket order, which the arithmetic chain depends on.
    private Map<String, String> collectInputBindings(CallSymbol callSymbol) {
        Map<String, String> bindings = new LinkedHashMap<String, String>();
        for (InputSocket inputSocket : callSymbol.getInputSockets()) {
            List<OutputSocket> outputs = inputSocket.getOutputs();
            if (!outputs.isEmpty()) {
                OutputSocket outputSocket = outputs.get(0);
                if (outputSocket.getParent() instanceof PrimeInput) {
                    PrimeInput inputGate = (PrimeInput) outputSocket.getParent();
                    String sourceSocketName = inputSocket.getSocketIdentifier().getName().toUpperCase();
                    String sourceVarName = inputGate.getVarName().getName();
                    if (sourceVarName != null && !sourceVarName.isEmpty()) {
                        bindings.put(sourceSocketName, sourceVarName);
                    }
                }
            }
        }
        return bindings;
    }

    // Mirror of collectInputBindings for outputs: only a PrimeOutput reached through the socket's
    // first connection, and only a non-empty variable name, is recorded.
    private Map<String, String> collectOutputBindings(CallSymbol callSymbol) {
        Map<String, String> bindings = new LinkedHashMap<String, String>();
        for (OutputSocket outputSocket : callSymbol.getOutputSockets()) {
            List<InputSocket> inputs = outputSocket.getInputs();
            if (!inputs.isEmpty()) {
                InputSocket inputSocket = inputs.get(0);
                if (inputSocket.getParent() instanceof PrimeOutput) {
                    PrimeOutput outputGate = (PrimeOutput) inputSocket.getParent();
                    String outputSocketName = outputSocket.getSocketIdentifier().getName().toUpperCase();
                    String outputVarName = outputGate.getVarName().getName();
                    if (outputVarName != null && !outputVarName.isEmpty()) {
                        bindings.put(outputSocketName, outputVarName);
                    }
                }
            }
        }
        return bindings;
    }

    // Checks only the first input socket and its first connection, and looks at the source's
    // container rather than its parent. A call with no inputs counts as not power-rail fed and
    // therefore runs conditionally.
    private boolean hasPowerRailInput(CallSymbol callSymbol) {
        EList<InputSocket> inputs = callSymbol.getInputSockets();
        if (inputs != null && !inputs.isEmpty()) {
            InputSocket firstInput = inputs.get(0);
            EList<OutputSocket> connectedOutputs = firstInput.getOutputs();
            if (connectedOutputs != null && !connectedOutputs.isEmpty()) {
                OutputSocket sourceOutput = connectedOutputs.get(0);
                return sourceOutput.eContainer() instanceof PowerRail;
            }
        }
        return false;
    }
}
