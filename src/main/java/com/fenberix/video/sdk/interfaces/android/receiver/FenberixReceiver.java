/*
 * Forwards the broadcast's action string unchanged to the current VideoTroopsSdk and keeps no
 * state between beats. onReceive runs on the main thread, so heartbeat is called there.
 */
package com.fenberix.video.sdk.interfaces.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.github.snowdream.android.util.Log;
import com.fenberix.video.sdk.interfaces.logic.VideoTroopsSdk;

/**
 * 圈子心跳广播接收(在AndroidManifest中声明): hands each heartbeat action that HeartbeatScheduler
 * sends to the voice service; a beat with no service running is dropped.
 */
public class FenberixReceiver extends BroadcastReceiver {
	private static final String TAG = FenberixReceiver.class.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {
		VideoTroopsSdk sdk = VideoTroopsSdk.current();
		Log.d(TAG, "心跳 : " + intent.getAction());
		// A beat with no action is also dropped, after being logged.
		if (sdk != null && intent.getAction() != null) {
			sdk.heartbeat(intent.getAction());
		}
	}
}
