/*
 * Turns a whole-second duration into short text, marking seconds with a double quote and minutes
 * with a single quote.
 */
package com.fenberix.video.utils;

/**
 * Time text for voice messages.
 */
public class TimeUtil {

	/**
	 * Duration text from whole seconds, in the format of BullFight.getVoiceDurationString: up to 60
	 * it is seconds", e.g. 45" or 60"; above 60 it is minutes'seconds", e.g. 75 gives 1'15".
	 */
	public static String getViceDurationString(int seconds) {
		if (seconds > 60) {
			// Seconds are not zero-padded: 125 gives 2'5".
			return (seconds / 60) % 60 + "'" + (seconds % 60) + "\"";
		}
		return seconds + "\"";
	}
}
