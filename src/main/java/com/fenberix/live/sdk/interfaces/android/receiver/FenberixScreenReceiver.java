/*
 * On the screen-off broadcast, asks the running FenberixLive to switch its audio/video type to 6;
 * other actions are ignored.
 */
package com.fenberix.live.sdk.interfaces.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.common.util.log.debug.LogUtil;
import com.fenberix.live.sdk.FenberixLive;

/**
 * 锁屏广播接收: 屏幕关闭时关闭音视频(音视频类型6, 与Activity的onPause相同)
 */
public class FenberixScreenReceiver extends BroadcastReceiver {
    private static final String TAG = FenberixScreenReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // The null check makes a broadcast that arrives while no FenberixLive instance exists do
        // nothing.
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction()) && FenberixLive.getInstance() != null) {
            LogUtil.info(TAG, "屏幕关闭, 关闭音视频");
            FenberixLive.getInstance().resetAvType((byte) 6);
        }
    }
}
