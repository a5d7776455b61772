/*
 * Read-only room record. Every field is a boxed type, so any field the service omits comes back
 * null.
 */
package com.fenberix.live.sdk.interfaces.logic.model;

/**
 * One room of the play list. Gson fills the fields; roomUrl is the address of the room's icon.
 */
public class RoomInfo {

	/**
	 * 房间ID
	 */
	private Long roomId;
	/**
	 * 房间名称(主播昵称)
	 */
	private String roomName;
	/**
	 * 房间图标地址
	 */
	private String roomUrl;
	/**
	 * 房间在线人数
	 */
	private Integer roomPeoples;

	public Long getRoomId() {
		return roomId;
	}

	public String getRoomName() {
		return roomName;
	}

	public String getRoomUrl() {
		return roomUrl;
	}

	/**
	 * Online count, null when absent, so unbox only after a check.
	 */
	public Integer getRoomPeoples() {
		return roomPeoples;
	}

}
