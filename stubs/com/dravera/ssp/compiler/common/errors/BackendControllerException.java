// Stand-in for com.dravera.ssp.compiler.common.errors.BackendControllerException (outside component).
package com.dravera.ssp.compiler.common.errors;

import java.util.ArrayList;
import java.util.List;

public class BackendControllerException extends Exception {
    private final List<Exception> errors = new ArrayList<>();

    public BackendControllerException(String message, List<? extends Exception> errors) {
        super(message);
        this.errors.addAll(errors);
    }

    public List<Exception> getErrors() { return errors; }
}
