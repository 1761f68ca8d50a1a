// Stand-in for com.dravera.ssp.compiler.common.interfaces.model.lns.ILnsNode (outside component): a node of the LNS name tree.
package com.dravera.ssp.compiler.common.interfaces.model.lns;

import com.dravera.ssp.compiler.constants.EAccessMode;
import com.dravera.ssp.compiler.constants.LocationTypeEnum;
import com.dravera.ssp.compiler.constants.SymbolClassEnum;
import java.nio.ByteOrder;
import java.util.List;

public interface ILnsNode {
    String getName();

    List<? extends ILnsNode> getChildNodes();

    boolean isAccessInformationValid();

    boolean isDynamic();

    ILnsDynamicData getDynamicData();

    ILnsType getType();

    LocationTypeEnum getIOLocationClass();

    SymbolClassEnum getSymbolClass();

    void setAccessMode(EAccessMode accessMode);

    byte[] getBinaryAccessInformation(ByteOrder byteOrder);

    /** The access information with the given CRC written into its trailing four bytes. */
    byte[] addCrc(long crc, ByteOrder byteOrder);
}
