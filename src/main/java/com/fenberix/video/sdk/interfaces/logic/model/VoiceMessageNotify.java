/*
 * Value object for an incoming voice message: sender, audio location, duration in milliseconds and
 * extra text.
 */
package com.fenberix.video.sdk.interfaces.logic.model;

/**
 * 语音留言通知: a voice message another member uploaded; voiceUrl is where the amr file is fetched.
 */
public class VoiceMessageNotify {

	/**
	 * 发送者id
	 */
	private Long fenberixId;
	/**
	 * 语音地址
	 */
	private String voiceUrl;
	/**
	 * 语音时长(毫秒)
	 */
	private long voiceDuration;
	/**
	 * 扩展信息
	 */
	private String expand;

	/**
	 * The only accessor in the class, so voiceUrl is the one field other code can read directly.
	 */
	public String getVoiceUrl() {
		return voiceUrl;
	}

	@Override
	public String toString() {
		return "VoiceMessageNotify [fenberixId=" + fenberixId + ", voiceUrl=" + voiceUrl
				+ ", voiceDuration=" + voiceDuration + ", expand=" + expand + "]";
	}
}
