package com.fenberix.video.constants;

/**
 * Message.what codes that VideoRespondListenerImpl posts to one activity handler. The values are
 * neither contiguous nor in declaration order, so each new code must stay distinct from all the
 * others and from the live SDK's WhatType2 codes, which reach the same handler.
 */
public class WhatType {

	//登录成功
	public static final int LOGIN_SUCCESS = 1;
	//登录失败
	public static final int LOGIN_FAIL = 2;
	//登出成功
	public static final int LOGOUT_SUCCESS = 3;
	//登出失败
	public static final int LOGOUT_FAIL = 4;
	//上麦状态改变
	public static final int ON_MIC_RESP = 5;
	//发送实时语音消息失败
	public static final int ON_SEND_REAL_TIME_VOICE_MESSAGE_RESP_FAIL = 12;
	//发送文本消息失败
	public static final int ON_SEND_TEXT_MESSAGE_FAIL = 8;
	//文本消息广播
	public static final int ON_TEXT_MESSAGE_NOTIFY = 9;
	//上传语音消息成功
	public static final int ON_UPLOAD_VOICE_MESSAGE_SUCCESS = 13;
	//上传语音消息失败
	public static final int ON_UPLOAD_VOICE_MESSAGE_FAIL = 14;
	//语音消息广播
	public static final int ON_VOICE_MESSAGE_NOTIFY = 10;
	//初始化完成
	public static final int INIT_COMPLETE = 15;
	//实时语音消息通知
	public static final int REAL_TIME_VOICE_MESSAGE_NOTIFY = 16;
	//邀请用户视频通知
	public static final int INVITE_USER_VIDEO_NOTIFY = 51;
	//邀请用户视频回应通知
	public static final int INVITE_USER_VIDEO_RESP_NOTIFY = 52;
	//接收视频状态通知
	public static final int VIDEO_STATE_NOTIFY_NOTIFY = 53;
	//用户视频管理通知
	public static final int USER_VIDEO_MANAGE_NOTIFY = 54;
}
