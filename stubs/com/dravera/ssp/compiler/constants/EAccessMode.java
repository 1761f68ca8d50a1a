// Stand-in for com.dravera.ssp.compiler.constants.EAccessMode (outside component).
package com.dravera.ssp.compiler.constants;

public enum EAccessMode { INVALID, READ_ONLY, CONTROL_ST, CONTROL_FS, FORCE_ST, FORCE_FS }
