// Stand-in for com.dravera.ssp.compiler.constants.SymbolClassEnum (outside component).
package com.dravera.ssp.compiler.constants;

public enum SymbolClassEnum { INPUT, OUTPUT, LOCAL, GLOBAL, GLOBAL_POU, GLOBAL_RES, EXTERNAL }
