package com.dravera.pas.hal.builder.runtimemodel.systementities.systementities;

import org.eclipse.emf.common.util.Enumerator;

/**
 * The kind of a HAL POU, the type of HalPouSource's feature "type". The names match the
 * constants of PouSpecificType, which the CRC calculation reads through this feature.
 */
public enum POUType implements Enumerator {
	PROGRAM(0, "PROGRAM", "Program"), //$NON-NLS-1$ //$NON-NLS-2$
	FUNCTION_BLOCK(1, "FUNCTION_BLOCK", "FunctionBlock"), //$NON-NLS-1$ //$NON-NLS-2$
	FUNCTION(2, "FUNCTION", "Function"); //$NON-NLS-1$ //$NON-NLS-2$

	private final int value;
	private final String name;
	private final String literal;

	POUType(final int value, final String name, final String literal) {
		this.value = value;
		this.name = name;
		this.literal = literal;
	}

	@Override
	public int getValue() {
		return value;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getLiteral() {
		return literal;
	}
}
