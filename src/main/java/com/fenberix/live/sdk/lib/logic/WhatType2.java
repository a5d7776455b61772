/*
 * Holds the int what codes that tag Messages posted to the activity's handler, each a distinct hex
 * value the handler can tell apart. Several are sent by LvieRespondListenerImpl and share their
 * names with its callbacks.
 */
package com.fenberix.live.sdk.lib.logic;

public class WhatType2 {

	/**
	 * Declared first but valued 0x25, just after SEND_VOICE_MESSAGE_FAIL (0x24); the values do not
	 * follow declaration order, so a new code must be checked against all of them to stay unique.
	 */
	public final static int SDK_INIT_COMPLETE = 0x25;

	/** 绑定成功 **/
	public final static int BINDING_SUCCEE = 0x11;

	/** 绑定失败 **/
	public final static int BINDING_FAIL = 0x12;

	/** 登录房间成功 **/
	public final static int LOGIN_ROOM_SUCCEE = 0x13;

	/** 登录房间失败 **/
	public final static int LOGIN_ROOM_FAIL = 0x14;

	/** 切换主播、观众结果 **/
	public final static int RESET_AV_TYPE_RESP = 0x15;

	/** 送礼成功 */
	public final static int GIVE_GIFT_SUCCEE = 0x16;

	/** 送礼失败 */
	public final static int GIVE_GIFT_FAIL = 0x17;

	/** 房间系统文字提示消息 */
	public final static int ROOM_SYSTEM_TEXT_MESSAGE_NOTIFY = 0x18;

	/** 房间系统图片提示消息 */
	public final static int ROOM_SYSTEM_PIC_MESSAGE_NOTIFY = 0x19;

	/** 房间消息通知 */
	public final static int ROOM_MESSAGE_NOTIFY = 0x1A;

	/** 房间送礼物消息通知 */
	public final static int ROOM_GIFT_MESSAGE_MESSAGE_NOTIFY = 0x1B;

	/** 房间送礼物留言消息通知 */
	public final static int ROOM_GIFT_WISH_MESSAGE_NOTIFY = 0x1C;

	/** 断开连接通知 */
	public final static int DISCONNECTED_NOTIFY = 0x1D;

	/** 获取用户帐户余额成功 */
	public final static int GET_USER_BALANCE_SUCCEE = 0x1E;

	/** 获取用户帐户余额失败 */
	public final static int GET_USER_BALANCE_FAIL = 0x1F;

	/** 发送语音留言成功 : 留言下载地址 */
	public final static int SEND_VOICE_MESSAGE_SUCCEE = 0x23;

	/** 发送语音留言出错 : 出错信息内容 */
	public final static int SEND_VOICE_MESSAGE_FAIL = 0x24;

	/**
	 * 给指定用户送礼
	 */
	public final static int SHOW_GIFT_TO_USER = 0x22;

	/** 获取播放列表 */
	public final static int GET_PLAY_LIST_RESP = 0x26;

	/** 视讯开关状态通知 */
	public final static int VEDIO_STATE_NOTIFY = 0x27;

	/**
	 * 显示视频界面
	 */
	public final static int SHOW_VEDIO_PIC = 0x28;
	/**
	 * 踢人
	 */
	public final static int ROOM_KICK_NOTIFY = 0x29;

	/**
	 * 禁言
	 */
	public final static int ROOM_GAG_NOTIFY = 0x2A;

	/**
	 * 取消禁言
	 */
	public final static int ROOM_GAG_CANCEL_NOTIFY = 0x2B;

	/**
	 * LvieRespondListenerImpl posts none of the codes from here down except LOGOUT_ROOM_SUCCESS.
	 */
	public final static int MAX_SCREEN = 0x2C;

	public final static int MIN_SCREEN = 0x2D;

	public final static int SHOW_MEINV_VIEW = 0x2F;

	public final static int HIDE_MEINV_VIEW = 0x30;

	/**
	 * Valued 0x2E, between MIN_SCREEN and SHOW_MEINV_VIEW, though declared after 0x30.
	 */
	public final static int LOGOUT_MEINV_ROOM = 0x2E;

	public final static int INIT_FENBERIX_LAYOUT = 0x31;

	/**
	 * Posted with no payload by onLogoutRoomResp, and only when its result is 0.
	 */
	public final static int LOGOUT_ROOM_SUCCESS = 0x32;

}
