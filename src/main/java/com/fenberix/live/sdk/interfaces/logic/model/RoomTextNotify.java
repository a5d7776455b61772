/*
 * Read-only Gson target for one pushed room message: sender, receiver, action and payload byte
 * arrays, plus the nested Ext with the sender's avatar address.
 */
package com.fenberix.live.sdk.interfaces.logic.model;

/**
 * A room member's message as the service pushes it (message 1004). data and ext2 are UTF-8 bytes,
 * which Gson reads from JSON number arrays; data holds plain text or the voice and picture forms
 * that FenberixLiveHandler recognises.
 */
public class RoomTextNotify {

	/**
	 * 发送消息用户ID
	 */
	private Long fenberixId;
	/**
	 * 用户昵称
	 */
	private String nickname;
	/**
	 * 接收者ID
	 */
	private Long toFenberixId;
	/**
	 * 接收者昵称
	 */
	private String toNickname;
	/**
	 * 动作
	 */
	private Byte act;
	/**
	 * 扩展信息(头像)
	 */
	private Ext ext;
	/**
	 * 非长连接消息
	 */
	private byte[] ext2;
	/**
	 * 消息内容
	 */
	private byte[] data;

	public Long getFenberixId() {
		return fenberixId;
	}

	public String getNickname() {
		return nickname;
	}

	public Long getToFenberixId() {
		return toFenberixId;
	}

	public String getToNickname() {
		return toNickname;
	}

	/**
	 * Boxed, so an absent action reads null.
	 */
	public Byte getAct() {
		return act;
	}

	public Ext getExt() {
		return ext;
	}

	/**
	 * Raw bytes as received, null when the field was absent; new String(bytes, "UTF-8") turns them
	 * into text.
	 */
	public byte[] getExt2() {
		return ext2;
	}

	/**
	 * Same as ext2: UTF-8 bytes or null, to be decoded before the voice or picture forms can be
	 * told apart.
	 */
	public byte[] getData() {
		return data;
	}

	/**
	 * The sender's extra details.
	 */
	public static class Ext {
		/**
		 * 用户头像地址
		 */
		private String headUrl;

		public String getHeadUrl() {
			return headUrl;
		}
	}

}
