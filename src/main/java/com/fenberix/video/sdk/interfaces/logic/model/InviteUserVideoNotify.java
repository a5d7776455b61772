/*
 * Filled by Gson from the 3010 notification JSON by field name. With no getters, toString is its
 * only read-out.
 */
package com.fenberix.video.sdk.interfaces.logic.model;

/**
 * 邀请用户视频通知: another member invites this user to video in a room.
 */
public class InviteUserVideoNotify {

	/**
	 * 邀请者id
	 */
	private String inviterId;
	/**
	 * 直播间ID
	 */
	private String roomId;

	@Override
	public String toString() {
		return "InviteUserVideoNotify [inviterId=" + inviterId + ", roomId=" + roomId + "]";
	}
}
