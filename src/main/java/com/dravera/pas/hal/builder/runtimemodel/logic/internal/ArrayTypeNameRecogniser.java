/*
 * Builds the element-type text of an array declaration from an array-specification AST node. The
 * constructor seeds a buffer with "OF ", the node is applied to this visitor, the matching case
 * method appends the element type, and getElementTypeName returns the whole text. For example, a
 * DINT array specification yields "OF DINT", and a user-typed one whose type name reads MOTOR_DATA
 * yields "OF MOTOR_DATA". Nothing clears the buffer, so an instance should be applied to only one
 * specification: applying a BOOL and then an INT specification to the same instance gives "OF
 * BOOLINT".
 */
package com.dravera.pas.hal.builder.runtimemodel.logic.internal;

import com.dravera.pas.hal.iec1131parsers.analysis.AnalysisAdapter;
import com.dravera.pas.hal.iec1131parsers.node.ABoolArraySpecification;
import com.dravera.pas.hal.iec1131parsers.node.AByteArraySpecification;
import com.dravera.pas.hal.iec1131parsers.node.ADateAndTimeArraySpecification;
import com.dravera.pas.hal.iec1131parsers.node.ADateArraySpecification;
import com.dravera.pas.hal.iec1131parsers.node.ADintArraySpecification;
import com.dravera.pas.hal.iec1131parsers.node.ADwordArraySpecification;
import com.dravera.pas.hal.iec1131parsers.node.AFixedArraySpecification;
import com.dravera.pas.hal.iec1131parsers.node.AIntArraySpecification;
import com.dravera.pas.hal.iec1131parsers.node.ALfixedArraySpecification;
import com.dravera.pas.hal.iec1131parsers.node.ALintArraySpecification;
import com.dravera.pas.hal.iec1131parsers.node.ALrealArraySpecification;
import com.dravera.pas.hal.iec1131parsers.node.ALwordArraySpecification;
import com.dravera.pas.hal.iec1131parsers.node.ARealArraySpecification;
import com.dravera.pas.hal.iec1131parsers.node.ASafeBoolArraySpecification;
import com.dravera.pas.hal.iec1131parsers.node.ASafeByteArraySpecification;
import com.dravera.pas.hal.iec1131parsers.node.ASafeDateAndTimeArraySpecification;
import com.dravera.pas.hal.iec1131parsers.node.ASafeDateArraySpecification;
import com.dravera.pas.hal.iec1131parsers.node.ASafeDintArraySpecification;
import com.dravera.pas.hal.iec1131parsers.node.ASafeDwordArraySpecification;
import com.dravera.pas.hal.iec1131parsers.node.ASafeFixedArraySpecification;
import com.dravera.pas.hal.iec1131parsers.node.ASafeIntArraySpecification;
import com.dravera.pas.hal.iec1131parsers.node.ASafeLfixedArraySpecification;
import com.dravera.pas.hal.iec1131parsers.node.ASafeLintArraySpecification;
import com.dravera.pas.hal.iec1131parsers.node.ASafeLrealArraySpecification;
import com.dravera.pas.hal.iec1131parsers.node.ASafeLwordArraySpecification;
import com.dravera.pas.hal.iec1131parsers.node.ASafeRealArraySpecification;
import com.dravera.pas.hal.iec1131parsers.node.ASafeSintArraySpecification;
import com.dravera.pas.hal.iec1131parsers.node.ASafeTimeArraySpecification;
import com.dravera.pas.hal.iec1131parsers.node.ASafeTimeOfDayArraySpecification;
import com.dravera.pas.hal.iec1131parsers.node.ASafeUdintArraySpecification;
import com.dravera.pas.hal.iec1131parsers.node.ASafeUintArraySpecification;
import com.dravera.pas.hal.iec1131parsers.node.ASafeUlintArraySpecification;
import com.dravera.pas.hal.iec1131parsers.node.ASafeUsintArraySpecification;
import com.dravera.pas.hal.iec1131parsers.node.ASafeWordArraySpecification;
import com.dravera.pas.hal.iec1131parsers.node.ASintArraySpecification;
import com.dravera.pas.hal.iec1131parsers.node.AStringArraySpecification;
import com.dravera.pas.hal.iec1131parsers.node.ATimeArraySpecification;
import com.dravera.pas.hal.iec1131parsers.node.ATimeOfDayArraySpecification;
import com.dravera.pas.hal.iec1131parsers.node.AUdintArraySpecification;
import com.dravera.pas.hal.iec1131parsers.node.AUintArraySpecification;
import com.dravera.pas.hal.iec1131parsers.node.AUlintArraySpecification;
import com.dravera.pas.hal.iec1131parsers.node.AUsertypeArraySpecification;
import com.dravera.pas.hal.iec1131parsers.node.AUsintArraySpecification;
import com.dravera.pas.hal.iec1131parsers.node.AWideStringArraySpecification;
import com.dravera.pas.hal.iec1131parsers.node.AWordArraySpecification;

/**
 * Only array-specification node kinds get a case here; for any other node kind this class appends
 * nothing, so the text stays "OF ".
 */
public class ArrayTypeNameRecogniser extends AnalysisAdapter {
	/**
	 * Holds the "OF " prefix followed by whatever the case methods appended; protected, so
	 * subclasses can read or extend it directly.
	 */
	protected StringBuffer elementTypeBuffer;

	public ArrayTypeNameRecogniser() {
		elementTypeBuffer = new StringBuffer();
		// The prefix is added at construction, so even if no case method runs the result is "OF "
		// with its trailing space rather than an empty string.
		elementTypeBuffer.append("OF ");
	}

	/**
	 * Builds a new String from the buffer on each call without changing it, so calling it twice
	 * returns the same text.
	 */
	public String getElementTypeName() {
		return elementTypeBuffer.toString();
	}

	/**
	 * Each elementary case ignores the node's contents and appends one fixed keyword, so nothing
	 * else inside the specification shows in the result.
	 */
	public void caseABoolArraySpecification(ABoolArraySpecification node) {
		elementTypeBuffer.append("BOOL");
	}

	public void caseAByteArraySpecification(AByteArraySpecification node) {
		elementTypeBuffer.append("BYTE");
	}

	/**
	 * Every integer width and signedness has its own case and keyword: INT, LINT, ULINT, DINT,
	 * UDINT, SINT, USINT and UINT are not derived from one another.
	 */
	public void caseAIntArraySpecification(AIntArraySpecification node) {
		elementTypeBuffer.append("INT");
	}

	public void caseALintArraySpecification(ALintArraySpecification node) {
		elementTypeBuffer.append("LINT");
	}

	public void caseAUlintArraySpecification(AUlintArraySpecification node) {
		elementTypeBuffer.append("ULINT");
	}

	public void caseADintArraySpecification(ADintArraySpecification node) {
		elementTypeBuffer.append("DINT");
	}

	public void caseAUdintArraySpecification(AUdintArraySpecification node) {
		elementTypeBuffer.append("UDINT");
	}

	public void caseASintArraySpecification(ASintArraySpecification node) {
		elementTypeBuffer.append("SINT");
	}

	public void caseAUsintArraySpecification(AUsintArraySpecification node) {
		elementTypeBuffer.append("USINT");
	}

	public void caseAUintArraySpecification(AUintArraySpecification node) {
		elementTypeBuffer.append("UINT");
	}

	public void caseARealArraySpecification(ARealArraySpecification node) {
		elementTypeBuffer.append("REAL");
	}

	public void caseALrealArraySpecification(ALrealArraySpecification node) {
		elementTypeBuffer.append("LREAL");
	}

	/**
	 * Only the keyword is appended; nothing else is read from the node, so any further detail of
	 * the string declaration is absent from the text.
	 */
	public void caseAStringArraySpecification(AStringArraySpecification node) {
		elementTypeBuffer.append("STRING");
	}

	/**
	 * The wide-string specification maps to the keyword WSTRING, not to a text built from the node
	 * class name.
	 */
	public void caseAWideStringArraySpecification(AWideStringArraySpecification node) {
		elementTypeBuffer.append("WSTRING");
	}

	public void caseATimeArraySpecification(ATimeArraySpecification node) {
		elementTypeBuffer.append("TIME");
	}

	/**
	 * The long forms TIME_OF_DAY and DATE_AND_TIME are appended, never shorter aliases.
	 */
	public void caseATimeOfDayArraySpecification(ATimeOfDayArraySpecification node) {
		elementTypeBuffer.append("TIME_OF_DAY");
	}

	public void caseADateArraySpecification(ADateArraySpecification node) {
		elementTypeBuffer.append("DATE");
	}

	public void caseADateAndTimeArraySpecification(ADateAndTimeArraySpecification node) {
		elementTypeBuffer.append("DATE_AND_TIME");
	}

	public void caseAWordArraySpecification(AWordArraySpecification node) {
		elementTypeBuffer.append("WORD");
	}

	public void caseADwordArraySpecification(ADwordArraySpecification node) {
		elementTypeBuffer.append("DWORD");
	}

	public void caseALwordArraySpecification(ALwordArraySpecification node) {
		elementTypeBuffer.append("LWORD");
	}

	/**
	 * FIXED and LFIXED follow the same fixed-keyword pattern as the numeric types above.
	 */
	public void caseAFixedArraySpecification(AFixedArraySpecification node) {
		elementTypeBuffer.append("FIXED");
	}

	public void caseALfixedArraySpecification(ALfixedArraySpecification node) {
		elementTypeBuffer.append("LFIXED");
	}

	/**
	 * The only case that reads the node: it takes the text of the name token under the node's type
	 * child, so the result keeps the spelling and letter case written in the source. The node must
	 * have a type with a name, or the chained getters fail.
	 */
	public void caseAUsertypeArraySpecification(AUsertypeArraySpecification node) {

		elementTypeBuffer.append(node.getType().getName().getText());
	}

	/**
	 * Each safe variant appends SAFE joined directly to the matching plain keyword with no
	 * separator, so BOOL becomes SAFEBOOL.
	 */
	public void caseASafeBoolArraySpecification(ASafeBoolArraySpecification node) {
		elementTypeBuffer.append("SAFEBOOL");
	}

	public void caseASafeByteArraySpecification(ASafeByteArraySpecification node) {
		elementTypeBuffer.append("SAFEBYTE");
	}

	public void caseASafeIntArraySpecification(ASafeIntArraySpecification node) {
		elementTypeBuffer.append("SAFEINT");
	}

	public void caseASafeLintArraySpecification(ASafeLintArraySpecification node) {
		elementTypeBuffer.append("SAFELINT");
	}

	public void caseASafeUlintArraySpecification(ASafeUlintArraySpecification node) {
		elementTypeBuffer.append("SAFEULINT");
	}

	public void caseASafeDintArraySpecification(ASafeDintArraySpecification node) {
		elementTypeBuffer.append("SAFEDINT");
	}

	public void caseASafeUdintArraySpecification(ASafeUdintArraySpecification node) {
		elementTypeBuffer.append("SAFEUDINT");
	}

	public void caseASafeSintArraySpecification(ASafeSintArraySpecification node) {
		elementTypeBuffer.append("SAFESINT");
	}

	public void caseASafeUsintArraySpecification(ASafeUsintArraySpecification node) {
		elementTypeBuffer.append("SAFEUSINT");
	}

	public void caseASafeUintArraySpecification(ASafeUintArraySpecification node) {
		elementTypeBuffer.append("SAFEUINT");
	}

	public void caseASafeRealArraySpecification(ASafeRealArraySpecification node) {
		elementTypeBuffer.append("SAFEREAL");
	}

	public void caseASafeLrealArraySpecification(ASafeLrealArraySpecification node) {
		elementTypeBuffer.append("SAFELREAL");
	}

	public void caseASafeTimeArraySpecification(ASafeTimeArraySpecification node) {
		elementTypeBuffer.append("SAFETIME");
	}

	/**
	 * The joined form keeps the inner underscores, giving SAFETIME_OF_DAY; the same holds for
	 * SAFEDATE_AND_TIME below.
	 */
	public void caseASafeTimeOfDayArraySpecification(ASafeTimeOfDayArraySpecification node) {
		elementTypeBuffer.append("SAFETIME_OF_DAY");
	}

	public void caseASafeDateArraySpecification(ASafeDateArraySpecification node) {
		elementTypeBuffer.append("SAFEDATE");
	}

	public void caseASafeDateAndTimeArraySpecification(ASafeDateAndTimeArraySpecification node) {
		elementTypeBuffer.append("SAFEDATE_AND_TIME");
	}

	public void caseASafeWordArraySpecification(ASafeWordArraySpecification node) {
		elementTypeBuffer.append("SAFEWORD");
	}

	public void caseASafeDwordArraySpecification(ASafeDwordArraySpecification node) {
		elementTypeBuffer.append("SAFEDWORD");
	}

	public void caseASafeLwordArraySpecification(ASafeLwordArraySpecification node) {
		elementTypeBuffer.append("SAFELWORD");
	}

	public void caseASafeFixedArraySpecification(ASafeFixedArraySpecification node) {
		elementTypeBuffer.append("SAFEFIXED");
	}

	/**
	 * No safe counterpart is handled for STRING, WSTRING or user types, so those three cases exist
	 * only in plain form.
	 */
	public void caseASafeLfixedArraySpecification(ASafeLfixedArraySpecification node) {
		elementTypeBuffer.append("SAFELFIXED");
	}
}
