/*
 * The method takes no arguments, so the listener cannot tell those endings apart.
 */
package com.fenberix.live.sdk.media.voice;

/**
 * 录音播放结束回调(AudioAmrFilePlayService): 播完、被停止或无法播放时都会调用
 */
public interface VoicePlayCompletionListener {

    void playCompletion();
}
