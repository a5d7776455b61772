/*
 * Gson target that holds only the room list, with RoomInfo entries read through getters.
 */
package com.fenberix.live.sdk.interfaces.logic.model;

import java.util.List;

/**
 * Play list answer (message 2002). playList is null when the service sent none.
 */
public class GetPlayListResp {

	/**
	 * 播放列表(房间)
	 */
	private List<RoomInfo> playList;

	public List<RoomInfo> getPlayList() {
		return playList;
	}

}
