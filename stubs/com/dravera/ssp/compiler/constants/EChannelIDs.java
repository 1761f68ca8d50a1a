// Stand-in for com.dravera.ssp.compiler.constants.EChannelIDs (outside component).
package com.dravera.ssp.compiler.constants;

public enum EChannelIDs {
    CHANNEL_A, CHANNEL_B;

    public short getChannelNumber() { return (short) ordinal(); }
}
