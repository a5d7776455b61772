/*
 * Bound by Gson from the 3007 JSON. The sender id is a Long while the target id is a String. It
 * has no getters, so toString is its only read-out.
 */
package com.fenberix.video.sdk.interfaces.logic.model;

/**
 * 文本消息通知: a text another member sent to the troops (toFenberixId null) or to this user.
 */
public class TextMessageNotify {

	/**
	 * 发送者id
	 */
	private Long fenberixId;
	/**
	 * 目标id
	 */
	private String toFenberixId;
	/**
	 * 文本内容
	 */
	private String text;
	/**
	 * 扩展信息
	 */
	private String expand;

	@Override
	public String toString() {
		return "TextMessageNotify [fenberixId=" + fenberixId + ", toFenberixId=" + toFenberixId
				+ ", text=" + text + ", expand=" + expand + "]";
	}
}
