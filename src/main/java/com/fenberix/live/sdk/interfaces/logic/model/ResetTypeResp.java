/*
 * Gson target for the type-change answer; primitive fields read 0 when the service leaves them
 * out, so a missing result looks like success.
 */
package com.fenberix.live.sdk.interfaces.logic.model;

/**
 * Answer to an audio/video type change (message 1007). setType is the type now in force.
 */
public class ResetTypeResp {

	/**
	 * 结果(0:成功)
	 */
	private int result;
	/**
	 * 结果说明
	 */
	private String msg;
	/**
	 * 当前音视频类型
	 */
	private byte setType;

	public int getResult() {
		return result;
	}

	public String getMsg() {
		return msg;
	}

	public byte getSetType() {
		return setType;
	}

}
