// Stand-in for com.dravera.ssp.xmlmodel.lns.varaccess.tree.TLNSDYNAMICDATA (outside component).
package com.dravera.ssp.xmlmodel.lns.varaccess.tree;

import com.dravera.ssp.xmlmodel.core.basictypes.INT32UDC;
import com.dravera.ssp.xmlmodel.core.basictypes.INT8UDC;

public class TLNSDYNAMICDATA {
    private String fsst;
    private INT32UDC u32RangeMin;
    private INT32UDC u32RangeMax;
    private INT8UDC u8CalculationDirective;

    public String getFsst() { return fsst; }

    public void setFsst(String fsst) { this.fsst = fsst; }

    public INT32UDC getU32RangeMin() { return u32RangeMin; }

    public void setU32RangeMin(INT32UDC value) { this.u32RangeMin = value; }

    public INT32UDC getU32RangeMax() { return u32RangeMax; }

    public void setU32RangeMax(INT32UDC value) { this.u32RangeMax = value; }

    public INT8UDC getU8CalculationDirective() { return u8CalculationDirective; }

    public void setU8CalculationDirective(INT8UDC value) { this.u8CalculationDirective = value; }
}
