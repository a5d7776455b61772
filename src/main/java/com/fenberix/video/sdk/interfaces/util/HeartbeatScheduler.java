/*
 * Starts and stops repeating broadcast alarms. Both methods build the PendingIntent from the
 * receiver class and the action, always with request code 0. stopHeartbeat therefore finds the
 * alarm that startHeartbeat set only when it is given the same receiver and action.
 */
package com.fenberix.video.sdk.interfaces.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * Repeating heartbeats: an AlarmManager broadcast of the action to the receiver class every
 * interval, the first one interval from now. Each action is its own alarm, so stopping one leaves
 * the others running.
 */
public class HeartbeatScheduler {

	public static void startHeartbeat(Context context, Class<?> receiver, String action, long intervalMillis) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// ELAPSED_REALTIME_WAKEUP counts time since boot, including sleep, and wakes the device.
		// FLAG_UPDATE_CURRENT reuses a matching PendingIntent, so starting the same action again
		// replaces the earlier schedule instead of adding a second alarm.
		alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + intervalMillis,
				intervalMillis, pendingIntent(context, receiver, action, PendingIntent.FLAG_UPDATE_CURRENT));
	}

	public static void stopHeartbeat(Context context, Class<?> receiver, String action) {
		// FLAG_NO_CREATE yields null when no matching PendingIntent exists, so stopping a
		// heartbeat that was never started does nothing.
		PendingIntent pendingIntent = pendingIntent(context, receiver, action, PendingIntent.FLAG_NO_CREATE);
		if (pendingIntent != null) {
			((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(pendingIntent);
			// Cancelling the PendingIntent itself as well means a later FLAG_NO_CREATE lookup
			// returns null.
			pendingIntent.cancel();
		}
	}

	private static PendingIntent pendingIntent(Context context, Class<?> receiver, String action, int flags) {
		Intent intent = new Intent(context, receiver).setAction(action);
		// Recent Android versions require a mutability flag on every PendingIntent, so
		// FLAG_IMMUTABLE is always added to the caller's flags.
		return PendingIntent.getBroadcast(context, 0, intent, flags | PendingIntent.FLAG_IMMUTABLE);
	}
}
