package com.dravera.pas.hal.builder.runtimemodel.logic.codegen.ld.channelB;

import com.dravera.pas.hal.builder.runtimemodel.logic.codegen.ld.ILCodeConsts;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.EQContact;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.GEContact;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.GTContact;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.IWithTwoVars;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.IWithVarName;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.Jmp;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.LEContact;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.LTContact;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.NEContact;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.NegatedCoil;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.NegatedContact;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.NegativeTransitionCoil;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.NegativeTransitionContact;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.NormalCoil;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.NormalContact;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.PLadderObject;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.PositiveTransitionCoil;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.PositiveTransitionContact;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.PowerRail;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.ResetCoil;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.Return;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.SetCoil;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.util.LldSwitch;

/**
 * Switch that maps each visited ladder element to its IL (Instruction List)
 * code representation, appending to the {@code ilCode} StringBuilder as side effect.
 * PowerRail and transition contacts/coils append nothing.
 */
public class AggBTreeCodeGenAndChildSwitch extends LldSwitch<PLadderObject>{
	/**
	 * The caller's builder is used as is, so the IL appears in the order the elements are visited
	 * and follows whatever the caller already wrote.
	 */
	private StringBuilder ilCode;

	/**
	 * @param ilIns The IL string builder accumulating the generated code.
	 */
	public AggBTreeCodeGenAndChildSwitch (StringBuilder ilIns) {
		ilCode = ilIns;
	}

	/**
	 * @param object The PowerRail being visited.
	 * @return The result of the default {@link LldSwitch} delegation.
	 */
	@Override
	public PLadderObject casePowerRail(PowerRail object) {
		// A power rail emits no IL. It only hands on to the default switch result.
		return super.casePowerRail(object);
	}

	/**
	 * Appends {@code AND <variable>} to the IL code.
	 *
	 * @param object The NormalContact being visited.
	 * @return The result of the default {@link LldSwitch} delegation.
	 */
	@Override
	public PLadderObject caseNormalContact(NormalContact object) {
		// Each contact or coil line has the form opcode, separator, operand, line end. For a
		// variable x this appends AND, S, "x", CR. The element must implement IWithVarName or the
		// cast throws ClassCastException.
		ilCode .append (ILCodeConsts.AND + ILCodeConsts. S.toString() +
				((IWithVarName) object).getVarName().getName() + ILCodeConsts.CR.toString()) ;
		return super.caseNormalContact(object);
	}

	/**
	 * Appends {@code ANDN <variable>} to the IL code.
	 *
	 * @param object The NegatedContact being visited.
	 * @return The result of the default {@link LldSwitch} delegation.
	 */
	@Override
	public PLadderObject caseNegatedContact(NegatedContact object) {
		ilCode.append (ILCodeConsts.ANDN + ILCodeConsts.S.toString() +
				((IWithVarName) object).getVarName().getName() + ILCodeConsts.CR.toString());
		return super.caseNegatedContact(object);
	}

	/**
	 * @param object The PositiveTransitionContact being visited.
	 * @return The result of the default {@link LldSwitch} delegation.
	 */
	@Override
	public PLadderObject casePositiveTransitionContact(PositiveTransitionContact object) {
		// Transition contacts add no IL in this switch.
		return super.casePositiveTransitionContact(object);
	}

	/**
	 * @param object The NegativeTransitionContact being visited.
	 * @return The result of the default {@link LldSwitch} delegation.
	 */
	@Override
	public PLadderObject caseNegativeTransitionContact(NegativeTransitionContact object) {
		// Like the positive transition contact, this appends nothing.
		return super.caseNegativeTransitionContact(object);
	}

	/**
	 * Appends {@code ST <variable>} to the IL code.
	 *
	 * @param object The NormalCoil being visited.
	 * @return The result of the default {@link LldSwitch} delegation.
	 */
	@Override
	public PLadderObject caseNormalCoil(NormalCoil object) {
		// formatVarOperand keeps coils in the same separator, name and line-end layout that
		// contacts build inline.
		ilCode.append (ILCodeConsts.ST + formatVarOperand (object)) ;
		return super.caseNormalCoil(object) ;
	}

	/**
	 * @param object Node providing the variable name.
	 * @return The separator, the variable name and the line end.
	 */
	private String formatVarOperand (IWithVarName object) {
		// Used by all four coil kinds, so changing the layout here changes every coil line at
		// once.
		return new StringBuilder(ILCodeConsts.S.toString()).append(object.getVarName().getName())
				.append(ILCodeConsts.CR.toString()).toString();
	}

	/**
	 * Appends {@code STN <variable>} to the IL code.
	 *
	 * @param object The NegatedCoil being visited.
	 * @return The result of the default {@link LldSwitch} delegation.
	 */
	@Override
	public PLadderObject caseNegatedCoil(NegatedCoil object) {
		ilCode.append (ILCodeConsts.STN + formatVarOperand (object)) ;
		return super.caseNegatedCoil(object) ;
	}

	/**
	 * Appends {@code SET <variable>} to the IL code.
	 *
	 * @param object The SetCoil being visited.
	 * @return The result of the default {@link LldSwitch} delegation.
	 */
	@Override
	public PLadderObject caseSetCoil(SetCoil object) {
		// Same result as plain concatenation of SET and the operand.
		ilCode.append (new StringBuilder (ILCodeConsts.SET.toString())
				.append(formatVarOperand (object)).toString());
		return super.caseSetCoil (object) ;
	}

	/**
	 * Appends {@code RESET <variable>} to the IL code.
	 *
	 * @param object The ResetCoil being visited.
	 * @return The result of the default {@link LldSwitch} delegation.
	 */
	@Override
	public PLadderObject caseResetCoil(ResetCoil object) {
		ilCode .append(new StringBuilder(ILCodeConsts.RESET.toString()).
				append(formatVarOperand (object)).toString());
		return super.caseResetCoil(object) ;
	}

	/**
	 * @param object The PositiveTransitionCoil being visited.
	 * @return The result of the default {@link LldSwitch} delegation.
	 */
	@Override
	public PLadderObject casePositiveTransitionCoil(PositiveTransitionCoil object) {
		// Transition coils add no IL in this switch.
		return super.casePositiveTransitionCoil (object) ;
	}

	/**
	 * @param object The NegativeTransitionCoil being visited.
	 * @return The result of the default {@link LldSwitch} delegation.
	 */
	@Override
	public PLadderObject caseNegativeTransitionCoil(NegativeTransitionCoil object) {
		return super.caseNegativeTransitionCoil(object) ;
	}

	/**
	 * Appends {@code JMPC <label>} to the IL code.
	 *
	 * @param object The Jmp being visited.
	 * @return The result of the default {@link LldSwitch} delegation.
	 */
	@Override
	public PLadderObject caseJmp(Jmp object) {
		// The label passes through updateWithSuffix, the same call LD2ILController applies to rung
		// label names. A jump target and the matching rung label therefore get the same suffix.
		// JMPC jumps only when the current result is true.
		ilCode.append(ILCodeConsts.JMPC + ILCodeConsts.S.toString() +
				ILCodeConsts.updateWithSuffix(object.getLabel().getName()) + ILCodeConsts.CR.toString());
		return super.caseJmp(object) ;
	}

	/**
	 * Emits a parenthesized comparison block {@code AND ( LD a GT b )} to the IL code.
	 *
	 * @param object The GTContact being visited.
	 * @return The result of the default {@link LldSwitch} delegation.
	 */
	@Override
	public PLadderObject caseGTContact(GTContact object) {
		// These four appends must stay in this order. AND( opens a nested expression, LD loads the
		// first operand, GT compares it with the second, and ")" ANDs the comparison result into
		// the current result. For a > b this gives the lines AND(, LD a, GT b, ).
		ilCode.append (ILCodeConsts.AND + ILCodeConsts.LPAREN.toString() + ILCodeConsts.CR.toString());
		ilCode.append (ILCodeConsts.LD + ILCodeConsts.S.toString() + 
				((IWithTwoVars) object).getFirstVar().getName() + ILCodeConsts.CR.toString());
		ilCode.append (ILCodeConsts.GT + ILCodeConsts.S.toString() + 
				((IWithTwoVars) object).getSecondVar().getName() + ILCodeConsts.CR.toString());
		ilCode.append (ILCodeConsts.RPAREN.toString() + ILCodeConsts.CR.toString());
		return super.caseGTContact(object);
	}

	/**
	 * Emits a parenthesized comparison block {@code AND ( LD a LT b )} to the IL code.
	 *
	 * @param object The LTContact being visited.
	 * @return The result of the default {@link LldSwitch} delegation.
	 */
	@Override
	public PLadderObject caseLTContact(LTContact object) {
		// Same four-line bracket as the GT case, with LT as the comparison.
		ilCode.append (ILCodeConsts.AND + ILCodeConsts.LPAREN.toString() + ILCodeConsts.CR.toString());
		ilCode.append (ILCodeConsts.LD + ILCodeConsts.S.toString() + 
				((IWithTwoVars) object).getFirstVar().getName() + ILCodeConsts.CR.toString());
		ilCode.append (ILCodeConsts.LT + ILCodeConsts.S.toString() + 
				((IWithTwoVars) object).getSecondVar().getName() + ILCodeConsts.CR.toString());
		ilCode.append (ILCodeConsts.RPAREN.toString() + ILCodeConsts.CR.toString());
		return super.caseLTContact(object);
	}

	/**
	 * Emits a parenthesized comparison block {@code AND ( LD a LE b )} to the IL code.
	 *
	 * @param object The LEContact being visited.
	 * @return The result of the default {@link LldSwitch} delegation.
	 */
	@Override
	public PLadderObject caseLEContact(LEContact object) {
		// Same four-line bracket, with LE as the comparison.
		ilCode.append (ILCodeConsts.AND + ILCodeConsts.LPAREN.toString() + ILCodeConsts.CR.toString());
		ilCode.append (ILCodeConsts.LD + ILCodeConsts.S.toString()  + 
				((IWithTwoVars) object).getFirstVar().getName() + ILCodeConsts.CR.toString());
		ilCode.append (ILCodeConsts.LE + ILCodeConsts.S.toString() + 
				((IWithTwoVars) object).getSecondVar().getName() + ILCodeConsts.CR.toString());
		ilCode.append (ILCodeConsts.RPAREN.toString() + ILCodeConsts.CR.toString());
		return super.caseLEContact(object);
	}

	/**
	 * Emits a parenthesized comparison block {@code AND ( LD a NE b )} to the IL code.
	 *
	 * @param object The NEContact being visited.
	 * @return The result of the default {@link LldSwitch} delegation.
	 */
	@Override
	public PLadderObject caseNEContact(NEContact object) {
		// Same four-line bracket, with NE as the comparison.
		ilCode.append (ILCodeConsts.AND + ILCodeConsts.LPAREN.toString() + ILCodeConsts.CR.toString());
		ilCode.append (ILCodeConsts.LD + ILCodeConsts.S.toString() + ((IWithTwoVars) object).getFirstVar().getName() +
				ILCodeConsts.CR.toString()); 
		ilCode.append (ILCodeConsts.NE + ILCodeConsts.S.toString() + ((IWithTwoVars) object).getSecondVar().getName() +
				ILCodeConsts.CR.toString());
		ilCode.append (ILCodeConsts.RPAREN.toString() + ILCodeConsts.CR.toString());
		return super.caseNEContact(object);
	}

	/**
	 * Emits a parenthesized comparison block {@code AND ( LD a EQ b )} to the IL code.
	 *
	 * @param object The EQContact being visited.
	 * @return The result of the default {@link LldSwitch} delegation.
	 */
	@Override
	public PLadderObject caseEQContact(EQContact object) {
		// Same four-line bracket, with EQ as the comparison.
		ilCode.append (ILCodeConsts.AND + ILCodeConsts.LPAREN.toString() + ILCodeConsts.CR.toString());
		ilCode.append (ILCodeConsts.LD + ILCodeConsts.S.toString() + 
				((IWithTwoVars) object).getFirstVar().getName() + ILCodeConsts.CR.toString());
		ilCode.append (ILCodeConsts.EQ  + ILCodeConsts.S.toString() + 
				((IWithTwoVars) object).getSecondVar().getName() + ILCodeConsts.CR.toString());
		ilCode.append (ILCodeConsts.RPAREN.toString() + ILCodeConsts.CR.toString());
		return super.caseEQContact(object);
	}

	/**
	 * Emits a parenthesized comparison block {@code AND ( LD a GE b )} to the IL code.
	 *
	 * @param object The GEContact being visited.
	 * @return The result of the default {@link LldSwitch} delegation.
	 */
	@Override
	public PLadderObject caseGEContact(GEContact object) {
		// Same four-line bracket, with GE as the comparison.
		ilCode.append (ILCodeConsts.AND + ILCodeConsts.LPAREN.toString() + ILCodeConsts.CR.toString());
		ilCode.append (ILCodeConsts.LD + ILCodeConsts.S.toString() + ((IWithTwoVars) object).getFirstVar().getName() +
				ILCodeConsts.CR.toString());
		ilCode.append (ILCodeConsts.GE + ILCodeConsts.S.toString() + ((IWithTwoVars) object).getSecondVar().getName() +
				ILCodeConsts.CR.toString());
		ilCode.append (ILCodeConsts.RPAREN.toString() + ILCodeConsts.CR.toString());
		return super.caseGEContact(object);
	}

	/**
	 * Appends {@code RETC} to the IL code.
	 *
	 * @param object The Return being visited.
	 * @return The result of the default {@link LldSwitch} delegation.
	 */
	@Override
	public PLadderObject caseReturn(Return object) {
		// RETC takes no operand. It returns only when the current result is true.
		ilCode.append(ILCodeConsts.RETC  + ILCodeConsts.CR.toString());
		return super.caseReturn(object);
	}
}
