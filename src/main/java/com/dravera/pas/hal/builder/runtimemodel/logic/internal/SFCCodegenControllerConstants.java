/*
 * Keyword and punctuation fragments of Structured Text used when assembling SFC code and variable
 * blocks, most with the spacing they need already built in.
 */
package com.dravera.pas.hal.builder.runtimemodel.logic.internal;

public class SFCCodegenControllerConstants {

	public static final String ifKeyword = "IF ";
	public static final String boolType = "BOOL";
	public static final String empty = "";
	public static final String endVar = "END_VAR";
	public static final String newline = "\n";
	public static final String tab = "\t";
	public static final String newlineTab = newline + tab;
	public static final String varKeyword = "VAR";

	public static final String varTempKeyword = "VAR_TEMP";
	public static final String varConstantKeyword = "VAR CONSTANT";
	public static final String semicolon = ";";
	public static final String colon = ":";
	public static final String typeSeparator = " : ";

	/**
	 * ELSIF and END_IF carry a leading newline, so appending them starts a new line.
	 */
	public static final String elsifKeyword = "\nELSIF ";
	public static final String endIfStatement = "\nEND_IF;";
	public static final String andOperator = " AND ";
	public static final String sfcStepType = "SFC_STEP";
}
