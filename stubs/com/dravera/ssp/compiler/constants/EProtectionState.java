// Stand-in for com.dravera.ssp.compiler.constants.EProtectionState (outside component).
package com.dravera.ssp.compiler.constants;

public enum EProtectionState { UNPROTECTED, SEALED }
