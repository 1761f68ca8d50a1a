// Stand-in for com.dravera.pas.services.core.logic.SystemEntityNames (outside component): names of the system entities of a device.
package com.dravera.pas.services.core.logic;

public class SystemEntityNames {
    public static final String ST_PLC_GATEWAY_ENTITY = "ST_PLC_GATEWAY";
    public static final String FS_PLC_GATEWAY_ENTITY = "FS_PLC_GATEWAY";
    public static final String ST_PLC_RUNTIME_ENTITY = "ST_PLC_RUNTIME";
    public static final String FS_PLC_RUNTIME_ENTITY = "FS_PLC_RUNTIME";
}
