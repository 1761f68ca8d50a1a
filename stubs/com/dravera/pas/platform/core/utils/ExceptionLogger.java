// Stand-in for com.dravera.pas.platform.core.utils.ExceptionLogger (outside component): logs exceptions through log4j.
package com.dravera.pas.platform.core.utils;

import org.apache.log4j.Logger;

public class ExceptionLogger {
    public static void logException(Throwable exception) {
        Logger.getLogger(ExceptionLogger.class).error(exception.getMessage(), exception);
    }
}
