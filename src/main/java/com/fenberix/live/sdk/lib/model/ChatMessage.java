/*
 * Mutable row model for the chat list, filled through setters and read by the adapter through
 * getters. Only some fields have getters. time is stamped when the object is built, so it marks
 * when the row was made, not when the server sent the message.
 */
package com.fenberix.live.sdk.lib.model;

import android.content.Context;

import com.fenberix.live.sdk.lib.constants.WhoMessage;

/**
 * One row of the live room chat list. whoMessage picks how ChatMessageAdapter draws it; a chat row
 * is text (messageType 0) or a voice message (1, richUrl and voiceDuration), a system row shows
 * systemNoticeMsg.
 */
public class ChatMessage {

	/**
	 * Chooses the row layout; null until set.
	 */
	private WhoMessage whoMessage;
	private Byte act;
	private Context context;
	private String ext2;
	private boolean isMine;
	private String message;
	private String nickname;
	private String toNickname;
	private Long toFenberixId;
	private Long fenberixId;
	// 消息类型(0:文字消息;1:语音留言)
	private int messageType;
	/**
	 * For a voice row, the audio address; null for a text row.
	 */
	private String richUrl;
	/**
	 * Kept as a string and shown as given, not parsed as a number.
	 */
	private String voiceDuration;
	private String systemNoticeMsg;
	// 消息到达的时间
	private long time = System.currentTimeMillis();

	public ChatMessage() {
		super();
	}

	@Override
	public String toString() {
		// Leaves out context and time, so a row can be logged without printing the Context.
		return "ChatMessage [whoMessage=" + whoMessage + ", act=" + act
				+ ", ext2=" + ext2 + ", isMine=" + isMine + ", message="
				+ message + ", nickname=" + nickname + ", toNickname="
				+ toNickname + ", toFenberixId=" + toFenberixId
				+ ", fenberixId=" + fenberixId + ", messageType="
				+ messageType + ", richUrl=" + richUrl + ", voiceDuration="
				+ voiceDuration + ", systemNoticeMsg=" + systemNoticeMsg + "]";
	}

	/**
	 * Milliseconds from System.currentTimeMillis at construction; with no setter, it cannot be
	 * replaced by a server time.
	 */
	public long getTime() {
		return time;
	}

	public WhoMessage getWhoMessage() {
		return whoMessage;
	}

	public void setWhoMessage(WhoMessage whoMessage) {
		this.whoMessage = whoMessage;
	}

	public void setAct(Byte act) {
		this.act = act;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setExt2(String ext2) {
		this.ext2 = ext2;
	}

	/**
	 * Named getIsMine rather than isMine, which matters to tools that look for bean-style getters.
	 */
	public boolean getIsMine() {
		return isMine;
	}

	public void setIsMine(boolean isMine) {
		this.isMine = isMine;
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

	public void setToNickname(String toNickname) {
		this.toNickname = toNickname;
	}

	public void setToFenberixId(Long toFenberixId) {
		this.toFenberixId = toFenberixId;
	}

	public void setFenberixId(Long fenberixId) {
		this.fenberixId = fenberixId;
	}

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

	public String getSystemNoticeMsg() {
		return systemNoticeMsg;
	}

	public void setSystemNoticeMsg(String systemNoticeMsg) {
		this.systemNoticeMsg = systemNoticeMsg;
	}
}
