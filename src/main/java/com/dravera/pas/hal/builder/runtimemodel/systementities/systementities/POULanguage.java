package com.dravera.pas.hal.builder.runtimemodel.systementities.systementities;

import org.eclipse.emf.common.util.Enumerator;

/**
 * The language a HAL POU is written in (EMF enumeration of the builder's system entities model).
 */
public enum POULanguage implements Enumerator {
	IL(0, "IL", "IL"), //$NON-NLS-1$ //$NON-NLS-2$
	ST(1, "ST", "ST"), //$NON-NLS-1$ //$NON-NLS-2$
	LD(2, "LD", "LD"), //$NON-NLS-1$ //$NON-NLS-2$
	SFC(3, "SFC", "SFC"), //$NON-NLS-1$ //$NON-NLS-2$
	FBD(4, "FBD", "FBD"); //$NON-NLS-1$ //$NON-NLS-2$

	private final int value;
	private final String name;
	private final String literal;

	POULanguage(final int value, final String name, final String literal) {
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
