// Stand-in for com.dravera.pas.sspbuildsystem.utils.BasicTypeFactory (outside component): creates typed XML values.
package com.dravera.pas.sspbuildsystem.utils;

import com.dravera.ssp.xmlmodel.core.basictypes.SSPTypesIEC61131DC;
import com.dravera.ssp.xmlmodel.core.basictypes.TYPESIEC61131;
import com.dravera.ssp.xmlmodel.lns.varaccess.tree.TLNSBOOLEAN;

public class BasicTypeFactory {
    private static final BasicTypeFactory INSTANCE = new BasicTypeFactory();

    public static BasicTypeFactory getInstance() {
        return INSTANCE;
    }

    public TLNSBOOLEAN createTLNSBOOLEAN(String fsst, boolean value) {
        TLNSBOOLEAN result = new TLNSBOOLEAN();
        result.setFsst(fsst);
        result.setValue(value);
        return result;
    }

    public SSPTypesIEC61131DC createSSPTypesIEC61131DC(String fsst, TYPESIEC61131 type) {
        SSPTypesIEC61131DC result = new SSPTypesIEC61131DC();
        result.setFsst(fsst);
        result.setValue(type);
        return result;
    }
}
