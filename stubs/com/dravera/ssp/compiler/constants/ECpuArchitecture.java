// Stand-in for com.dravera.ssp.compiler.constants.ECpuArchitecture (outside component): the CPUs the m68k/ARM tool chains build for.
package com.dravera.ssp.compiler.constants;

import java.nio.ByteOrder;

public enum ECpuArchitecture {
    M68K(ByteOrder.BIG_ENDIAN), ARM(ByteOrder.LITTLE_ENDIAN);

    private final ByteOrder byteOrder;

    ECpuArchitecture(ByteOrder byteOrder) { this.byteOrder = byteOrder; }

    public ByteOrder getByteOrder() { return byteOrder; }
}
