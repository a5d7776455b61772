/*
 * Gson target for the update_info.json that UpdateInfoParser reads; when verSionNumber is absent
 * it stays 0.
 */
package com.fenberix.live.sdk.interfaces.logic.model;

/**
 * The plug-in version stored on the device: the plug-in file name and its version number.
 */
public class LocalStroeUpdateInfo {

	/**
	 * 插件文件名
	 */
	private String verSionName;
	/**
	 * 插件版本号
	 */
	private int verSionNumber;

	public String getVerSionName() {
		return verSionName;
	}

	public int getVerSionNumber() {
		return verSionNumber;
	}

}
