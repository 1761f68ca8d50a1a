// Stand-in for com.dravera.ssp.compiler.frontend.interfaces.IFrontendOutput (outside component): one compiled element of a
// source document (a POU, a type declaration or a globals list) with its declarations.
package com.dravera.ssp.compiler.frontend.interfaces;

import java.util.List;

public interface IFrontendOutput {
    /** A declaration: section (VAR, VAR_INPUT, ..., STRUCT for a structure's members), name and type text. */
    record Variable(String section, String name, String type) { }

    String getName();

    /** PROGRAM, FUNCTION_BLOCK, FUNCTION, TYPE or VAR_GLOBAL. */
    String getKind();

    /** A function's result type, a type declaration's type text (STRUCT for a structure); else null. */
    String getType();

    ISourceDocument getDocument();

    List<Variable> getVariables();
}
