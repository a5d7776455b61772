/*
 * Holds one room chat notification as a mutable bean: the sender, the text, the sender's display
 * data, an optional target user and action, and the fields used by voice or rich messages. Each
 * field is set and read through a plain getter and setter with no checks. toString joins all of
 * the fields for logging.
 */
package com.fenberix.live.sdk.interfaces.logic.model;

public class RoomMessageNotify {
	
	/**
	 * 发送消息用户ID
	 */
    private Long fenberixId;
    /**
     * 消息内容
     */
	private String message;
	/**
	 * 用户昵称
	 */
	private String nickname;
	/**
	 * 用户头像
	 */
	private String headIcon;
	/**
	 * 好友昵称列表
	 */
	private String toNickname;
	/**
	 * 被加在麦上的yunvaId
	 */
	private Long toFenberixId;
	/**
	 * 动作(邀请用户上麦时为1)
	 */
	private Byte act;
	/**
	 * 非长连接消息
	 */
    private String ext2;
    /**
	 * 消息类型(0:普通消息;1:语音留言;2:私聊消息;3:公聊消息)
	 */
	private int messageType;
	/**
	 * 语音留言 或数据图文留言的下载地址（如果是普通留言则不会走这个字段）
	 */
	private String richUrl;
	/**
	 * 语音时长
	 */
	private String voiceDuration;
	
	public Long getFenberixId() {
		return fenberixId;
	}
	public void setFenberixId(Long fenberixId) {
		this.fenberixId = fenberixId;
	}
	public String getMessage() {
		return message;
	}
	
	public void setMessage(String message) {
		this.message = message;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	
	public String getHeadIcon() {
		return headIcon;
	}
	public void setHeadIcon(String headIcon) {
		this.headIcon = headIcon;
	}
	
	public String getToNickname() {
		return toNickname;
	}
	public void setToNickname(String toNickname) {
		this.toNickname = toNickname;
	}
	
	public Long getToFenberixId() {
		return toFenberixId;
	}
	public void setToFenberixId(Long toFenberixId) {
		this.toFenberixId = toFenberixId;
	}
	/**
	 * act is a boxed Byte that stays null until set, so unboxing it to compare with 1 throws
	 * NullPointerException on an unset notification.
	 */
	public Byte getAct() {
		return act;
	}
	public void setAct(Byte act) {
		this.act = act;
	}
	public String getExt2() {
		return ext2;
	}
	public void setExt2(String ext2) {
		this.ext2 = ext2;
	}

	/**
	 * Because messageType is a primitive int, it reads 0 until setMessageType is called, so an
	 * unset notification counts as an ordinary message under the codes listed on the field.
	 */
	public int getMessageType() {
		return messageType;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	public String getRichUrl() {
		return richUrl;
	}

	public void setRichUrl(String richUrl) {
		this.richUrl = richUrl;
	}

	public String getVoiceDuration() {
		return voiceDuration;
	}

	public void setVoiceDuration(String voiceDuration) {
		this.voiceDuration = voiceDuration;
	}
	/**
	 * Lists every field in declaration order and prints unset ones as the word null, so a log line
	 * shows which parts were filled in.
	 */
	@Override
	public String toString() {
		return "RoomMessageNotify [fenberixId=" + fenberixId + ", message="
				+ message + ", nickname=" + nickname + ", headIcon="
				+ headIcon + ", toNickname=" + toNickname + ", toFenberixId="
				+ toFenberixId + ", act=" + act + ", ext2=" + ext2
				+ ", messageType=" + messageType + ", richUrl=" + richUrl
				+ ", voiceDuration=" + voiceDuration + "]";
	}
	
	
	
}
