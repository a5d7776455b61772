/*
 * Same-day check used for per-day limits.
 */
package com.fenberix.live.sdk.interfaces.util;

import java.util.Calendar;

/**
 * 时间工具
 */
public class TimeUtil {

    /** 是否仍有效: the time (milliseconds) falls on the same calendar day as now. */
    public static boolean isValid(long time) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        Calendar now = Calendar.getInstance();
        // Compares year and day of year in the default time zone, e.g. 23:59 and 00:01 of the next
        // day count as different days.
        return then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }
}
