// Stand-in for com.dravera.ssp.compiler.common.interfaces.model.lns.ILnsTree (outside component): a channel's LNS name tree.
package com.dravera.ssp.compiler.common.interfaces.model.lns;

public interface ILnsTree {
    ILnsNode getRootNode();
}
