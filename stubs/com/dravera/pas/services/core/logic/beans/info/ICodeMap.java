// Stand-in for com.dravera.pas.services.core.logic.beans.info.ICodeMap (outside component): the line range of an instance's code.
package com.dravera.pas.services.core.logic.beans.info;

public interface ICodeMap {
    int getStartLine();

    int getEndLine();

    String getType();

    String getDomainName();
}
