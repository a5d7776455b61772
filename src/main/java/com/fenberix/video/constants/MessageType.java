package com.fenberix.video.constants;

/**
 * Marks a ChatMessage as either a recorded voice message or plain text.
 */
public enum MessageType {
	//语音消息
	VOICE_MSG,
	//文本消息
	TXT_MSG;
}
