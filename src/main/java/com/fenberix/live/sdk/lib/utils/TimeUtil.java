package com.fenberix.live.sdk.lib.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time text for the chat rows.
 */
public class TimeUtil {

	/**
	 * The time now as "HH:mm", e.g. "09:05".
	 */
	public static String getDateTimeHM() {
		return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
	}
}
