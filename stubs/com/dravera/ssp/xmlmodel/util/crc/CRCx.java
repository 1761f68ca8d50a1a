// Stand-in for com.dravera.ssp.xmlmodel.util.crc.CRCx (outside component): a 32-bit CRC calculator.
package com.dravera.ssp.xmlmodel.util.crc;

public class CRCx {
    private final CRCPolynomHandle handle;

    public CRCx(CRCPolynomHandle handle) { this.handle = handle; }

    /** The CRC of the first length bytes of data. */
    public long CalculateCrc(byte[] data, int length) {
        long crc = handle.init;
        for (int i = 0; i < length; i++) {
            crc ^= data[i] & 0xFF;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ handle.reflectedPolynom : crc >>> 1;
            }
        }
        return (crc ^ handle.finalXor) & 0xFFFFFFFFL;
    }
}
