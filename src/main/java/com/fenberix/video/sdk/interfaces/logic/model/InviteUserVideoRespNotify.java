/*
 * Bound by Gson from the 3011 JSON. Every field is an object type, so a key absent from the JSON
 * leaves it null. A null accepted therefore marks a missing key, distinct from a sent 0.
 */
package com.fenberix.video.sdk.interfaces.logic.model;

/**
 * 邀请视频回应通知: an invited member's answer to this user's video invitation.
 */
public class InviteUserVideoRespNotify {

	/**
	 * 邀请者id
	 */
	private String inviterId;
	/**
	 * 被邀请者id
	 */
	private String invitedId;
	/**
	 * 是否接受(1:接受)
	 */
	private Byte accepted;
	/**
	 * 直播间ID
	 */
	private Byte roomId;
	/**
	 * 扩展信息
	 */
	private String expand;

	@Override
	public String toString() {
		return "InviteUserVideoRespNotify [inviterId=" + inviterId + ", invitedId=" + invitedId
				+ ", accepted=" + accepted + ", roomId=" + roomId + ", expand=" + expand + "]";
	}
}
