package com.dravera.pas.hal.builder.runtimemodel.systementities.systementities;

import org.eclipse.emf.common.util.Enumerator;

/**
 * The protection of a POU's source (EMF enumeration of the builder's system entities model).
 * Value 3 marks a certified POU; READ and READ_CERTIFY sources are stored encrypted.
 */
public enum ProtectionStatus implements Enumerator {
	UNPROTECTED(0, "UNPROTECTED", "Unprotected"), //$NON-NLS-1$ //$NON-NLS-2$
	WRITE(1, "WRITE", "Write"), //$NON-NLS-1$ //$NON-NLS-2$
	READ(2, "READ", "Read"), //$NON-NLS-1$ //$NON-NLS-2$
	CERTIFY(3, "CERTIFY", "Certify"), //$NON-NLS-1$ //$NON-NLS-2$
	READ_CERTIFY(4, "READ_CERTIFY", "ReadCertify"); //$NON-NLS-1$ //$NON-NLS-2$

	private final int value;
	private final String name;
	private final String literal;

	ProtectionStatus(final int value, final String name, final String literal) {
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
