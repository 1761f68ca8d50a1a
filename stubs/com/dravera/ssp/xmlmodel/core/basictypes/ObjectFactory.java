// Stand-in for com.dravera.ssp.xmlmodel.core.basictypes.ObjectFactory (outside component).
package com.dravera.ssp.xmlmodel.core.basictypes;

public class ObjectFactory {
    public SSPTSSPIDDC createSSPTSSPIDDC() { return new SSPTSSPIDDC(); }
}
