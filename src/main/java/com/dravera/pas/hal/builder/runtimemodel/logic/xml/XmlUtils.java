package com.dravera.pas.hal.builder.runtimemodel.logic.xml;

import com.dravera.pas.sspbuildsystem.model.Fsst;
import com.dravera.ssp.xmlmodel.core.basictypes.INT32UDC;
import com.dravera.ssp.xmlmodel.core.basictypes.INT8UDC;
import com.dravera.ssp.xmlmodel.core.basictypes.STRINGDC;

/**
 * Creates the basic typed values of the SSP XML documents, each tagged with the part (FS or ST)
 * of the device it belongs to.
 */
public class XmlUtils {

	protected INT8UDC createINT8UDC(final Fsst fsst, final short value) {
		final INT8UDC result = new INT8UDC();
		result.setFsst(fsst.getName());
		result.setValue(value);
		return result;
	}

	protected INT32UDC createINT32UDC(final Fsst fsst, final long value) {
		final INT32UDC result = new INT32UDC();
		result.setFsst(fsst.getName());
		result.setValue(value);
		return result;
	}

	protected STRINGDC createStringDC(final Fsst fsst, final String value) {
		final STRINGDC result = new STRINGDC();
		result.setFsst(fsst.getName());
		result.setValue(value);
		return result;
	}
}
