// Stand-in for com.dravera.ssp.xmlmodel.core.basictypes.SSPDocRefContentDC (outside component): a reference to another document.
package com.dravera.ssp.xmlmodel.core.basictypes;

public class SSPDocRefContentDC {
    private String value;

    public String getValue() { return value; }

    public void setValue(String value) { this.value = value; }
}
