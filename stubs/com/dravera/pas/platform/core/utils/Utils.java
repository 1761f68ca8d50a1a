// Stand-in for com.dravera.pas.platform.core.utils.Utils (outside component): formatting helpers.
package com.dravera.pas.platform.core.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Utils {
    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }
}
