// Stand-in for com.dravera.pas.platform.core.checksum.PASCRCException (outside component): a checksum could not be computed.
package com.dravera.pas.platform.core.checksum;

public class PASCRCException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public PASCRCException(String message) {
        super(message);
    }
}
