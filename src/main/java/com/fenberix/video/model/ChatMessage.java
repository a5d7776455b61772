/*
 * Mutable holder whose fields are all set through setters and read back through getters with no
 * checks, so every field stays null until set. Nothing ties messageType to which fields are
 * filled, so a reader must check the type before trusting the voice or text fields.
 */
package com.fenberix.video.model;

import com.fenberix.video.constants.MessageType;

/**
 * Holder for one chat entry; messageType tells whether it is a voice or a text message. fenberixId is
 * kept as a String here.
 */
public class ChatMessage {

	private MessageType messageType;
	private String voiceUrl;
	private String fenberixId;
	private String voiceFilePath;
	/**
	 * Stored as text rather than a number, so a duration must be formatted before it is set and
	 * parsed again by any reader that needs arithmetic.
	 */
	private String voiceDuration;
	private String text;
	
	public ChatMessage() {
		super();
	}


	/**
	 * Lists every field, nulls included, so unset fields show as null in logs.
	 */
	@Override
	public String toString() {
		return "ChatMessage [messageType=" + messageType + ", voiceUrl="
				+ voiceUrl + ", fenberixId=" + fenberixId + ", voiceFilePath="
				+ voiceFilePath + ", voiceDuratioin=" + voiceDuration
				+ ", text=" + text + "]";
	}



	public MessageType getMessageType() {
		return messageType;
	}


	public void setMessageType(MessageType messageType) {
		this.messageType = messageType;
	}


	public String getVoiceUrl() {
		return voiceUrl;
	}


	public void setVoiceUrl(String voiceUrl) {
		this.voiceUrl = voiceUrl;
	}


	public String getFenberixId() {
		return fenberixId;
	}


	public void setFenberixId(String fenberixId) {
		this.fenberixId = fenberixId;
	}


	public String getVoiceFilePath() {
		return voiceFilePath;
	}


	public void setVoiceFilePath(String voiceFilePath) {
		this.voiceFilePath = voiceFilePath;
	}


	public String getVoiceDuration() {
		return voiceDuration;
	}


	public void setVoiceDuration(String voiceDuratioin) {
		this.voiceDuration = voiceDuratioin;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
