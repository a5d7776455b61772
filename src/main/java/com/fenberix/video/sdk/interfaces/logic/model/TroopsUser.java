/*
 * Value object for one troops member: the member's id and a byte video state, with a toString for
 * logging.
 */
package com.fenberix.video.sdk.interfaces.logic.model;

/**
 * 圈子在线用户: id and video state of one member.
 */
public class TroopsUser {

	/**
	 * 用户id
	 */
	private Long fenberixId;
	/**
	 * 视频状态
	 */
	private Byte videoState;

	@Override
	public String toString() {
		return "TroopsUser [fenberixId=" + fenberixId + ", videoState=" + videoState + "]";
	}
}
