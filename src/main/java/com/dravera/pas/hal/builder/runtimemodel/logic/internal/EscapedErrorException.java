package com.dravera.pas.hal.builder.runtimemodel.logic.internal;

/**
 * Raised when an error escaped the builder's own checks and surfaced later, in code generation
 * or in the compilers. It ends the build.
 */
public class EscapedErrorException extends Exception {

	private static final long serialVersionUID = 1L;

	public EscapedErrorException(final String message) {
		super(message);
	}
}
