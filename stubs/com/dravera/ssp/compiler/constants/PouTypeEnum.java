// Stand-in for com.dravera.ssp.compiler.constants.PouTypeEnum (outside component).
package com.dravera.ssp.compiler.constants;

public enum PouTypeEnum { PROGRAM, FUNCTION_BLOCK, PSEUDO_POU }
