// Stand-in for com.dravera.pas.platform.core.PlatformCorePlugin (outside component): hands out the log4j loggers.
package com.dravera.pas.platform.core;

import org.apache.log4j.Logger;

public class PlatformCorePlugin {
    public static Logger getLogger(Class<?> clazz) {
        return Logger.getLogger(clazz);
    }
}
