// Stand-in for com.dravera.ssp.compiler.common.errors.CompilerException (outside component).
package com.dravera.ssp.compiler.common.errors;

public class CompilerException extends Exception {
    public CompilerException(String message) { super(message); }
}
