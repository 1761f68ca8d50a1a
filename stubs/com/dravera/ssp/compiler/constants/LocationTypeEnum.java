// Stand-in for com.dravera.ssp.compiler.constants.LocationTypeEnum (outside component).
package com.dravera.ssp.compiler.constants;

public enum LocationTypeEnum { UNSPECIFIED_LOCATION, INPUT_LOCATION, OUTPUT_LOCATION, MEMORY_LOCATION }
