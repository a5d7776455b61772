/*
 * Value object for a video state change, naming the room, the notifying member and the state byte;
 * toString prints all three.
 */
package com.fenberix.video.sdk.interfaces.logic.model;

/**
 * 视频状态通知: the video state another member announced for a room.
 */
public class VideoStateNotify {

	/**
	 * 直播间ID
	 */
	private String roomId;
	/**
	 * 通知者id
	 */
	private String inviterId;
	/**
	 * 视频状态
	 */
	private Byte state;

	@Override
	public String toString() {
		return "VideoStateNotify [roomId=" + roomId + ", inviterId=" + inviterId + ", state=" + state + "]";
	}
}
