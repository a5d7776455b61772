/*
 * Plays one local AMR recording at a time through a single MediaPlayer on the music stream and
 * tells the caller's listener when each clip ends. playAudio cuts off any clip still playing,
 * firing that clip's listener first, and subscribes to telephony events so that a call state other
 * than RINGOFF stops playback through stopAudio. Natural completion, stopAudio and a failed load
 * each clear the SDK's other-audio flag and call the clip's listener. release stops and discards
 * the player.
 */
package com.fenberix.live.sdk.media.voice;

import de.greenrobot.event.EventBus;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;

import com.common.util.log.debug.LogUtil;
import com.fenberix.live.sdk.FenberixLive;
import com.fenberix.live.sdk.constant.TelephonyStateEnum;
import com.fenberix.live.sdk.interfaces.logic.DynamicSdkProxy;
import com.fenberix.live.sdk.interfaces.logic.event.TelephonyStateEvent;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 录音播放服务 Amr文件播放
 *
 */
public class AudioAmrFilePlayService {
    private final String TAG = "AudioAmrFilePlayService";
    private MediaPlayer mMediaPlayer;// 音频播放
    /**
     * Listener of the clip now playing, kept so that a replaced or stopped clip still gets its
     * playCompletion; it is nulled once that has been called.
     */
    VoicePlayCompletionListener oldListener;


    public void playAudio(String filePath, final VoicePlayCompletionListener listener) {
        try {
            if (mMediaPlayer == null) {
                mMediaPlayer = new MediaPlayer();
            }
            // A clip still playing is stopped, its listener told, and the player swapped for a new
            // one. A player left idle by completion or stopAudio is reused, because both of those
            // paths reset it.
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
                mMediaPlayer.reset();
                if (this.oldListener != null) {
                    this.oldListener.playCompletion();
                    this.oldListener = null;
                }
                mMediaPlayer.release();
                mMediaPlayer = null;
                mMediaPlayer = new MediaPlayer();
            }

            // 注册电话监听器
            EventBus.getDefault().unregister(this);
            // Unregistering first keeps a repeated playAudio from registering twice. The name
            // given is the prefix EventBus matches to find onTelephonyStateEventAsync.
            EventBus.getDefault().register(this, "onTelephonyStateEvent");

            LogUtil.log(TAG, "开始播放录音");
            // The other-audio flag is raised only when FenberixLive.isNeedCloseChairAudio is set.
            // Every end path clears it without checking that setting.
            if (FenberixLive.isNeedCloseChairAudio && DynamicSdkProxy.getInstance() != null) {
                DynamicSdkProxy.getInstance().setHasOtherAudioPlaying(true);
            }
            this.oldListener = listener;

            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The file is handed over as a descriptor, and the stream is closed as soon as
            // setDataSource returns or throws.
            FileInputStream input = new FileInputStream(new File(filePath));
            try {
                mMediaPlayer.setDataSource(input.getFD());
            } finally {
                input.close();
            }
            // prepare loads the file synchronously, so an unreadable file surfaces here as an
            // IOException and goes to the catch below.
            mMediaPlayer.prepare();
            mMediaPlayer.start();

            mMediaPlayer.setOnCompletionListener(new OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    LogUtil.log(TAG, "播放完毕");
                    if (DynamicSdkProxy.getInstance() != null) {
                        DynamicSdkProxy.getInstance().setHasOtherAudioPlaying(false);
                    }
                    mp.stop();
                    mp.reset();
                    AudioAmrFilePlayService.this.oldListener = null;
                    if (listener != null) {
                        listener.playCompletion();
                    }
                }
            });
        } catch (IOException e) {
            // A failed load still ends with playCompletion, so the caller can restore its UI the
            // same way as after a normal end.
            e.printStackTrace();
            if (DynamicSdkProxy.getInstance() != null) {
                DynamicSdkProxy.getInstance().setHasOtherAudioPlaying(false);
            }
            this.oldListener = null;
            if (listener != null) {
                listener.playCompletion();
            }
        }
    }

    /**
     * 停止播放录音
     */
    public void stopAudio() {
        // 取消注册电话监听器
        EventBus.getDefault().unregister(this);

        if (DynamicSdkProxy.getInstance() != null) {
            DynamicSdkProxy.getInstance().setHasOtherAudioPlaying(false);
        }

        LogUtil.log(TAG, "停止播放录音");
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
                mMediaPlayer.reset();
                if (oldListener != null) {
                    oldListener.playCompletion();
                    oldListener = null;
                }
            }
        }
    }

    /**
     * 释放播放服务
     */
    public void release() {
        if (mMediaPlayer != null) {
            // stopAudio runs before release so that the telephony subscription is dropped and a
            // playing clip's listener still fires.
            this.stopAudio();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * 播放状态
     */
    public boolean isPlaying() {
        return mMediaPlayer != null ? mMediaPlayer.isPlaying() : false;
    }

    /** 处理电话事件，非挂断状态时停止播放 */
    public void onTelephonyStateEventAsync(TelephonyStateEvent e) {
        // Any other state, such as ringing or an answered call, stops the clip; RINGOFF leaves it
        // playing.
        if (e.getTelephonyStateEnum() != TelephonyStateEnum.RINGOFF) {
            stopAudio();
        }
    }

}
