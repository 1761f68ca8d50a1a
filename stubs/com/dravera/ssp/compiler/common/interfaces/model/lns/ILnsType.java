// Stand-in for com.dravera.ssp.compiler.common.interfaces.model.lns.ILnsType (outside component): the IEC type of an LNS node.
package com.dravera.ssp.compiler.common.interfaces.model.lns;

public interface ILnsType {
    String getTypeName();
}
