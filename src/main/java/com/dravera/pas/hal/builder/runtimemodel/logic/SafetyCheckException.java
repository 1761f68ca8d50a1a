package com.dravera.pas.hal.builder.runtimemodel.logic;

/**
 * Raised when a safety rule of the build is violated. It carries two texts: the message shown to
 * the user in the build marker, and a more detailed message for the log.
 */
public class SafetyCheckException extends Exception {

	private static final long serialVersionUID = 1L;

	private final String displayMessage;

	/**
	 * @param displayMessage the text of the build marker
	 * @param logMessage the text written to the log, the exception's message
	 */
	public SafetyCheckException(final String displayMessage, final String logMessage) {
		super(logMessage);
		this.displayMessage = displayMessage;
	}

	/**
	 * @return the text to show the user
	 */
	public String getDisplayMessage() {
		return displayMessage;
	}
}
