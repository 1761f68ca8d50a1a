// Stand-in for com.dravera.ssp.xmlmodel.lns.varaccess.tree.TLNSVARIABLEACCESSMODE (outside component).
package com.dravera.ssp.xmlmodel.lns.varaccess.tree;

public enum TLNSVARIABLEACCESSMODE { INVALID, READONLY, CONTROL_ST, CONTROL_FS, FORCE_ST, FORCE_FS }
