/*
 * Bound by Gson from the 3014 JSON. A missing result key leaves result at 0, the success value,
 * and a missing list leaves userList null.
 */
package com.fenberix.video.sdk.interfaces.logic.model;

import java.util.List;

/**
 * 查询圈子在线用户的返回: result 0 with the members online, this user included.
 */
public class QueryUserListResp {

	/**
	 * 结果(0:成功)
	 */
	private int result;
	/**
	 * 结果说明
	 */
	private String msg;
	/**
	 * 在线用户
	 */
	private List<TroopsUser> userList;

	@Override
	public String toString() {
		return "QueryUserListResp [result=" + result + ", msg=" + msg + ", userList=" + userList + "]";
	}
}
