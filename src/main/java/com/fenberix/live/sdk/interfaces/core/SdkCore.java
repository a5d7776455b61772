/*
 * Singleton that turns phone call state into EventBus events and announces that the bundled
 * plug-in is ready. init replaces any earlier listener, registers a new one with TelephonyManager
 * and posts a TelephonyStateEvent for each call-state change; release unregisters it. start posts
 * UpdateSuccessEvent on the caller's thread, with no check of any server.
 */
package com.fenberix.live.sdk.interfaces.core;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.common.util.log.debug.LogUtil;
import com.fenberix.live.sdk.constant.TelephonyStateEnum;
import com.fenberix.live.sdk.interfaces.logic.event.TelephonyStateEvent;
import com.fenberix.live.sdk.interfaces.logic.event.UpdateSuccessEvent;

import de.greenrobot.event.EventBus;

/**
 * SDK核心(单例): init监听电话状态(发出TelephonyStateEvent, 语音播放遇来电即停止);
 * start发出UpdateSuccessEvent(随应用发布的插件就是当前版本, 没有更新服务器); release停止监听.
 */
public class SdkCore {
    private static final String TAG = SdkCore.class.getSimpleName();

    private static SdkCore instance;

    private TelephonyManager telephonyManager;
    private PhoneStateListener phoneStateListener;

    private SdkCore() {
    }

    public static synchronized SdkCore getInstance() {
        if (instance == null) {
            instance = new SdkCore();
        }
        return instance;
    }

    /** Call on a thread with a Looper (the main thread): the phone state listener reports there. */
    public void init(Context context) {
        // Drops a listener left by an earlier init, so a second init does not register two.
        release();
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                // Idle and any unknown state map to RINGOFF.
                TelephonyStateEnum stateEnum = TelephonyStateEnum.RINGOFF;
                if (state == TelephonyManager.CALL_STATE_RINGING) {
                    stateEnum = TelephonyStateEnum.RINGING;
                } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                    stateEnum = TelephonyStateEnum.OFFHOOK;
                }
                LogUtil.debug(TAG, "电话状态:" + stateEnum);
                EventBus.getDefault().post(new TelephonyStateEvent(stateEnum));
            }
        };
        // LISTEN_CALL_STATE asks for call-state changes only.
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /** 启动: posts the update-success event at once, so the SDK proxy exists when start returns. */
    public void start(Context context) {
        LogUtil.info(TAG, "本地插件为当前版本");
        EventBus.getDefault().post(new UpdateSuccessEvent());
    }

    /**
     * Works before init and when called repeatedly: it unregisters only when both fields are set,
     * then clears them.
     */
    public void release() {
        if (telephonyManager != null && phoneStateListener != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        phoneStateListener = null;
        telephonyManager = null;
    }
}
