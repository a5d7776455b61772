/*
 * Formats chat timestamps as 24-hour time in the device's default time zone.
 */
package com.fenberix.live.sdk.lib.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time text for the chat rows.
 */
public class TimeUtil {

	/**
	 * A time in milliseconds as "HH:mm", e.g. "09:05".
	 */
	public static String getDateTimeHM(long time) {
		// A new formatter on each call, since SimpleDateFormat is not thread-safe.
		return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(time));
	}
}
