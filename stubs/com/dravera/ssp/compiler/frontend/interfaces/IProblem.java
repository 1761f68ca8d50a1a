// Stand-in for com.dravera.ssp.compiler.frontend.interfaces.IProblem (outside component): an error a front end reports.
package com.dravera.ssp.compiler.frontend.interfaces;

public interface IProblem {
    String getErrorText();
}
