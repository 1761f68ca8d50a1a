// Stand-in for com.dravera.ssp.xmlmodel.util.crc.CRCPolynomHandle (outside component): CRC-32 parameter sets.
package com.dravera.ssp.xmlmodel.util.crc;

public enum CRCPolynomHandle {
    /** IEEE 802.3 CRC-32 (polynomial 0x04C11DB7, reflected, init and final xor 0xFFFFFFFF). */
    Ethernet(0xEDB88320L, 0xFFFFFFFFL, 0xFFFFFFFFL);

    final long reflectedPolynom;
    final long init;
    final long finalXor;

    CRCPolynomHandle(long reflectedPolynom, long init, long finalXor) {
        this.reflectedPolynom = reflectedPolynom;
        this.init = init;
        this.finalXor = finalXor;
    }
}
