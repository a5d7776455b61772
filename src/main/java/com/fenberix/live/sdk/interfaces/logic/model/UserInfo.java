/*
 * Two-field read-only user record filled by Gson.
 */
package com.fenberix.live.sdk.interfaces.logic.model;

/**
 * The bound user as the live service answers it (binding, current chair). Gson fills the fields;
 * any value the service leaves out stays null.
 */
public class UserInfo {

	/**
	 * 用户昵称
	 */
	private String nickName;
	/**
	 * 第三方用户名称
	 */
	private String thirdUserName;

	public String getNickName() {
		return nickName;
	}

	/**
	 * The name in the third-party account system, separate from nickName.
	 */
	public String getThirdUserName() {
		return thirdUserName;
	}

}
