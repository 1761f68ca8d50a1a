// Stand-in for com.dravera.pas.platform.core.utils.ExceptionLogger (outside component): logs exceptions through log4j.
package com.dravera.pas.platform.core.utils;

import org.apache.log4j.Logger;

public class ExceptionLogger {
    // One line at ERROR; the stack trace only at DEBUG.
    public static void logException(Throwable exception) {
        Logger logger = Logger.getLogger(ExceptionLogger.class);
        logger.error(exception);
        logger.debug(exception, exception);
    }
}
