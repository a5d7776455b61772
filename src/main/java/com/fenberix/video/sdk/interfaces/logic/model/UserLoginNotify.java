/*
 * Value object for a member's online or offline change; toString prints both fields, and an unset
 * id prints as null.
 */
package com.fenberix.video.sdk.interfaces.logic.model;

/**
 * 用户上下线通知: another member came into the troops (online true) or left it.
 */
public class UserLoginNotify {

	/**
	 * 用户id
	 */
	private Long fenberixId;
	/**
	 * true 上线, false 下线
	 */
	private boolean online;

	@Override
	public String toString() {
		return "UserLoginNotify [fenberixId=" + fenberixId + ", online=" + online + "]";
	}
}
