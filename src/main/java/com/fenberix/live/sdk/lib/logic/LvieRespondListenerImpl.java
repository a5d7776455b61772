/*
 * Turns each SDK callback into an Android Message tagged with a WhatType2 code and posts it to
 * BullFight.mActivity.dealReturnMsgHandler, so the activity's handler deals with results on that
 * handler's thread. Every method that posts first checks that BullFight.mActivity is set; when it
 * is null the event is only logged or dropped. Payloads travel in obj (text, URLs, response
 * objects) and in arg1/arg2 (result codes, balance, video state, AV type). Some callbacks post
 * nothing: the room user count is only logged, a failed logout is only logged, and chair state and
 * chair info are ignored.
 */
package com.fenberix.live.sdk.lib.logic;

import android.os.Message;
import android.util.Log;

import com.eltedor.cmge.BullFight;
import com.fenberix.live.sdk.LvieRespondListener;
import com.fenberix.live.sdk.interfaces.logic.model.GetPlayListResp;
import com.fenberix.live.sdk.interfaces.logic.model.RoomMessageNotify;
import com.fenberix.live.sdk.interfaces.logic.model.UserGiveGiftNotify;
import com.fenberix.live.sdk.interfaces.logic.model.UserGiveGiftResp;
import com.fenberix.live.sdk.interfaces.logic.model.UserInfo;

public class LvieRespondListenerImpl implements LvieRespondListener {

	private final String TAG = "LvieRespondListenerImpl";

	@Override
	public void initComplete() {
		// 判断BullFight.mActivity是否为空
		if (BullFight.mActivity != null) {
			// No payload; the what code alone marks the SDK as ready.
			BullFight.mActivity.dealReturnMsgHandler.sendEmptyMessage(WhatType2.SDK_INIT_COMPLETE);
		}
	}

	@Override
	public void onBindingResp(int result, String msg) {
		System.out.println("fenberix  onBindingResp  ");
		// 绑定成功
		if (result == 0) {
			Log.d(TAG, "绑定成功");
			// 判断BullFight.mActivity是否为空
			if (BullFight.mActivity != null) {
				// Success carries no payload, while failure sends the text in obj.
				BullFight.mActivity.dealReturnMsgHandler.sendEmptyMessage(WhatType2.BINDING_SUCCEE);
			}
		} else { // 绑定失败
			Log.d(TAG, "绑定失败 : " + msg);
			// 判断BullFight.mActivity是否为空
			if (BullFight.mActivity != null) {
				// obtainMessage binds the message to this handler, so sendToTarget delivers it
				// there.
				Message message = BullFight.mActivity.dealReturnMsgHandler.obtainMessage(WhatType2.BINDING_FAIL);
				message.obj = msg;
				message.sendToTarget();
			}
		}
	}

	@Override
	public void onUserGiveGiftResp(int result, String msg, UserGiveGiftResp resp) {
		// 判断返回值
		if (result == 0) {
			Log.d(TAG, "onUserGiveGiftResp : " + resp);
			// 判断BullFight.mActivity是否为空
			if (BullFight.mActivity != null) {
				Message message = BullFight.mActivity.dealReturnMsgHandler.obtainMessage(WhatType2.GIVE_GIFT_SUCCEE);
				// The whole response object is passed on in obj for the handler to read.
				message.obj = resp;
				message.sendToTarget();
			}
		} else {
			Log.d(TAG, "onUserGiveGiftResp msg : " + msg);
			// 判断BullFight.mActivity是否为空
			if (BullFight.mActivity != null) {
				Message message = BullFight.mActivity.dealReturnMsgHandler.obtainMessage(WhatType2.GIVE_GIFT_FAIL);
				// The non-zero result code goes in arg1 and the text in obj, so the handler gets
				// both the failure code and its message.
				message.arg1 = result;
				message.obj = msg;
				message.sendToTarget();
				System.out.println("give gift result = " + result);
			}
		}
	}

	@Override
	public void onRoomSystemTextMessageNotify(String message) {
		Log.d(TAG, "onRoomSystemTextMessageNotify : " + message);
		// 判断BullFight.mActivity是否为空
		if (BullFight.mActivity != null) {
			// The notify callbacks that carry one value all follow this pattern: obtain, set obj,
			// sendToTarget.
			Message msg = BullFight.mActivity.dealReturnMsgHandler.obtainMessage(WhatType2.ROOM_SYSTEM_TEXT_MESSAGE_NOTIFY);
			msg.obj = message;
			msg.sendToTarget();
		}
	}

	@Override
	public void onRoomSystemPicMessageNotify(String picUrl) {
		Log.d(TAG, "onRoomSystemPicMessageNotify : " + picUrl);
		// 判断BullFight.mActivity是否为空
		if (BullFight.mActivity != null) {
			Message msg = BullFight.mActivity.dealReturnMsgHandler.obtainMessage(WhatType2.ROOM_SYSTEM_PIC_MESSAGE_NOTIFY);
			msg.obj = picUrl;
			msg.sendToTarget();
		}
	}

	@Override
	public void onRoomMessageNotify(RoomMessageNotify message) {
		Log.d(TAG, "onRoomMessageNotify : " + message);
		// 判断BullFight.mActivity是否为空
		if (BullFight.mActivity != null) {
			Message msg = BullFight.mActivity.dealReturnMsgHandler.obtainMessage(WhatType2.ROOM_MESSAGE_NOTIFY);
			msg.obj = message;
			msg.sendToTarget();
		}
	}

	@Override
	public void onRoomGiftMessageNotify(UserGiveGiftNotify userGiveGiftNotify) {
		Log.d(TAG, "onRoomGiftMessageNotify : " + userGiveGiftNotify);
		// 判断BullFight.mActivity是否为空
		if (BullFight.mActivity != null) {
			Message msg = BullFight.mActivity.dealReturnMsgHandler.obtainMessage(WhatType2.ROOM_GIFT_MESSAGE_MESSAGE_NOTIFY);
			msg.obj = userGiveGiftNotify;
			msg.sendToTarget();
		}
	}

	@Override
	public void onResetAvTypeResp(int result, String msg, byte avType) {
		// 判断返回值
		if (result == 0) {
			Log.d(TAG, "onResetAvTypeResp 当前类型 : " + avType);
		} else {
			Log.d(TAG, "onResetAvTypeResp msg : " + msg);
		}
		// 判断BullFight.mActivity是否为空
		if (BullFight.mActivity != null) {
			// Posted on success and failure alike: arg1 holds result, arg2 holds avType widened
			// from byte to int with its sign kept (a byte of -1 arrives as -1), and obj holds the
			// message text.
			Message message = BullFight.mActivity.dealReturnMsgHandler.obtainMessage(WhatType2.RESET_AV_TYPE_RESP);
			message.arg1 = result;
			message.arg2 = avType;
			message.obj = msg;
			message.sendToTarget();
		}
	}

	@Override
	public void onLogoutRoomResp(int result, String msg) {
		// 判断返回值
		Log.d(TAG, "result : " + result + ", msg : " + msg);
		// Only a successful logout is posted; a non-zero result is logged and goes no further.
		if (result == 0 && BullFight.mActivity != null) {
			// 退出房间成功
			BullFight.mActivity.dealReturnMsgHandler.sendEmptyMessage(WhatType2.LOGOUT_ROOM_SUCCESS);
		}
	}

	@Override
	public void onLoginRoomResp(int result, String msg) {
		// 判断返回值
		if (result == 0) {
			// 登陆房间成功
			Log.d(TAG, "登录房间成功");
			if (BullFight.mActivity != null) {
				BullFight.mActivity.dealReturnMsgHandler.sendEmptyMessage(WhatType2.LOGIN_ROOM_SUCCEE);
			}
		} else {
			// 登陆房间失败
			Log.d(TAG, "登录房间失败 : " + msg);
			// 判断BullFight.mActivity是否为空
			if (BullFight.mActivity != null) {
				Message message = BullFight.mActivity.dealReturnMsgHandler.obtainMessage(WhatType2.LOGIN_ROOM_FAIL);
				message.obj = msg;
				message.sendToTarget();
			}
		}
	}

	@Override
	public void onGetRoomUserNumberResp(int result, String msg, int userNumber) {
		// The result is only logged; nothing reaches the activity.
		if (result == 0) {
			Log.d(TAG, "当前房间在线人数 ： " + userNumber);
		} else {
			Log.d(TAG, "获取当前房间在线人数失败 : " + msg);
		}
	}

	@Override
	public void onDisconnectedNotify() {
		// 判断BullFight.mActivity是否为空
		if (BullFight.mActivity != null) {
			BullFight.mActivity.dealReturnMsgHandler.sendEmptyMessage(WhatType2.DISCONNECTED_NOTIFY);
		}
	}

	@Override
	public void onGetUserBalanceResp(int result, String msg, int balance) {
		// 判断返回值
		if (result == 0) {
			Log.d(TAG, "获取账户余额成功，余额=" + balance + "(单位:分[RMB]");
			// 判断BullFight.mActivity是否为空
			if (BullFight.mActivity != null) {
				Message message = BullFight.mActivity.dealReturnMsgHandler.obtainMessage(WhatType2.GET_USER_BALANCE_SUCCEE);
				// The balance goes in arg1 as an int, in the unit named in the log line above.
				message.arg1 = balance;
				message.sendToTarget();
			}
		} else {
			Log.d(TAG, "获取账户余额失败 ： " + msg);
			// 判断BullFight.mActivity是否为空
			if (BullFight.mActivity != null) {
				Message message = BullFight.mActivity.dealReturnMsgHandler.obtainMessage(WhatType2.GET_USER_BALANCE_FAIL);
				message.obj = msg;
				message.sendToTarget();
			}
		}
	}

	@Override
	public void onSendVoiceMessageResp(int result, String msg, String url) {
		// 判断返回值
		if (result == 0) {
			Log.d(TAG, "语音留言发送成功");
			System.out.println("fenberix SEND_VOICE_MESSAGE_SUCCEE ");
			Log.d(TAG, "留言下载地址 ：" + url);
			// 判断BullFight.mActivity是否为空
			if (BullFight.mActivity != null) {
				// The download URL of the sent voice message goes in obj.
				Message message = BullFight.mActivity.dealReturnMsgHandler.obtainMessage(WhatType2.SEND_VOICE_MESSAGE_SUCCEE);
				message.obj = url;
				message.sendToTarget();
			}
		} else {
			Log.d(TAG, "语音留言发送失败 : " + msg);
			System.out.println("fenberix SEND_VOICE_MESSAGE_SUCCEE ");
			// 判断BullFight.mActivity是否为空
			if (BullFight.mActivity != null) {
				Message message = BullFight.mActivity.dealReturnMsgHandler.obtainMessage(WhatType2.SEND_VOICE_MESSAGE_FAIL);
				message.obj = msg;
				message.sendToTarget();
			}
		}
	}

	@Override
	public void onGetPlayListResp(GetPlayListResp playList) {
		// 判断BullFight.mActivity是否为空
		if (BullFight.mActivity != null) {
			Message message = BullFight.mActivity.dealReturnMsgHandler.obtainMessage(WhatType2.GET_PLAY_LIST_RESP);
			message.obj = playList;
			message.sendToTarget();
		}
	}

	@Override
	public void onVedioStateNotify(boolean isClose, String picUrl) {
		System.out.println("fenberix  onVedioStateNotify");
		// 判断BullFight.mActivity是否为空
		if (BullFight.mActivity != null) {
			// 判断视讯是否关闭
			if (isClose) {
				System.out.println("fenberix  onVedioStateNotify  close");
				// Both states share VEDIO_STATE_NOTIFY: closed sends arg1 = 0 with picUrl in obj.
				Message message = BullFight.mActivity.dealReturnMsgHandler.obtainMessage(WhatType2.VEDIO_STATE_NOTIFY);
				message.arg1 = 0;
				message.obj = picUrl;
				message.sendToTarget();
			} else { // 视讯打开
				System.out.println("fenberix     onVedioStateNotify  open!!!");
				// Open sends arg1 = 1 and leaves obj null, so no picture URL comes with this case.
				Message message = BullFight.mActivity.dealReturnMsgHandler.obtainMessage(WhatType2.VEDIO_STATE_NOTIFY);
				message.arg1 = 1;
				message.sendToTarget();
			}
		}
	}

	@Override
	public void onRoomGagNotify(String reason) {
		// 判断BullFight.mActivity是否为空
		if (BullFight.mActivity != null) {
			// Gag and kick reasons reach the handler as text in obj, while ROOM_GAG_CANCEL_NOTIFY
			// carries no payload.
			Message message = BullFight.mActivity.dealReturnMsgHandler.obtainMessage(WhatType2.ROOM_GAG_NOTIFY);
			message.obj = reason;
			message.sendToTarget();
		}
	}

	@Override
	public void onRoomKickNotify(String reason) {
		// 判断BullFight.mActivity是否为空
		if (BullFight.mActivity != null) {
			Message message = BullFight.mActivity.dealReturnMsgHandler.obtainMessage(WhatType2.ROOM_KICK_NOTIFY);
			message.obj = reason;
			message.sendToTarget();
		}
	}

	@Override
	public void onRoomGagCancelNotify() {
		// 判断BullFight.mActivity是否为空
		if (BullFight.mActivity != null) {
			BullFight.mActivity.dealReturnMsgHandler.sendEmptyMessage(WhatType2.ROOM_GAG_CANCEL_NOTIFY);
		}
	}

	/**
	 * Chair state and chair info notifications are accepted and ignored.
	 */
	@Override
	public void onRoomChairStateNotify(int state) {
	}

	@Override
	public void onRoomCurrentChairInfoNotify(UserInfo userInfo) {
	}

}
