// Stand-in for com.dravera.pas.sspbuildsystem.safetylooplogic.SafetyLoopException (outside component).
package com.dravera.pas.sspbuildsystem.safetylooplogic;

public class SafetyLoopException extends Exception {
    private static final long serialVersionUID = 1L;

    public SafetyLoopException(String message) {
        super(message);
    }
}
