package com.fenberix.live.sdk.media.voice;

/**
 * 录音完成回调(AudioAmrFileRecordService)
 */
public interface RecordOnCompleteListener {

    /**
     * 录音结束. voiceData is null when the clip was too short or unreadable; filePath is the
     * recording's path even then.
     */
    void onComplete(byte[] voiceData, long voiceDuration, String filePath);

    /** 达到最长录音时间, 随后还会收到onComplete */
    void onMaxDuration();
}
