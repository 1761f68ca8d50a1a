// Stand-in for com.dravera.ssp.compiler.frontend.interfaces.ISourceDocument (outside component): a POU source handed to a front end.
package com.dravera.ssp.compiler.frontend.interfaces;

public interface ISourceDocument {
    String getName();

    String getVarContents();

    String getCodeContents();
}
