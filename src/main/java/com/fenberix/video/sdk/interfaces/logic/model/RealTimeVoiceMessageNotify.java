/*
 * Bound by Gson from the 3009 JSON and read through its two getters; either returns null when its
 * key is absent.
 */
package com.fenberix.video.sdk.interfaces.logic.model;

/**
 * 实时语音通知: the member now talking on the mic, with the expand text it gave when it took the mic.
 */
public class RealTimeVoiceMessageNotify {

	/**
	 * 说话人id
	 */
	private Long fenberixId;
	/**
	 * 上麦时的扩展信息
	 */
	private String expand;

	public Long getFenberixId() {
		return fenberixId;
	}

	public String getExpand() {
		return expand;
	}
}
