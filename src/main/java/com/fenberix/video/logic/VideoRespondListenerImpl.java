/*
 * Turns live-SDK callbacks into Android Messages posted to the dealReturnMsgHandler of the static
 * BullFight.mActivity, each tagged with a WhatType code, so the activity handles them on that
 * handler's looper thread rather than on the calling thread. Every forwarding path checks
 * mActivity for null before posting and drops the event when no activity is set. Where a callback
 * carries a result code, 0 counts as success: some callbacks post different codes for success and
 * failure, some post only on failure, and the mic callback passes the code through. Payloads
 * travel in obj (a message string, an SDK notify object, a Long id or an UploadVoiceMessage) or in
 * arg1 for plain ints.
 */
package com.fenberix.video.logic;

import android.os.Message;
import android.util.Log;

import com.eltedor.cmge.BullFight;
import com.fenberix.video.constants.WhatType;
import com.fenberix.video.model.UploadVoiceMessage;
import com.fenberix.video.sdk.VideoTroopsRespondListener;
import com.fenberix.video.sdk.interfaces.logic.model.InviteUserVideoNotify;
import com.fenberix.video.sdk.interfaces.logic.model.InviteUserVideoRespNotify;
import com.fenberix.video.sdk.interfaces.logic.model.QueryUserListResp;
import com.fenberix.video.sdk.interfaces.logic.model.RealTimeVoiceMessageNotify;
import com.fenberix.video.sdk.interfaces.logic.model.TextMessageNotify;
import com.fenberix.video.sdk.interfaces.logic.model.TroopsUser;
import com.fenberix.video.sdk.interfaces.logic.model.UserLoginNotify;
import com.fenberix.video.sdk.interfaces.logic.model.VideoStateNotify;
import com.fenberix.video.sdk.interfaces.logic.model.VoiceMessageNotify;
import com.fenberix.video.utils.TimeUtil;

import java.util.List;

public class VideoRespondListenerImpl implements VideoTroopsRespondListener {

	private static final String TAG = VideoRespondListenerImpl.class.getSimpleName();

	@Override
	public void onLoginResp (int result, String msg, Long fenberixId){

		// Zero is the only success value; any other code, negative included, takes the failure
		// branch and forwards msg instead of the id.
		if(result == 0)
		{
			if(BullFight.mActivity!=null)
			{
				Log.d(TAG, "onLoginResp--result="+result+"fenberixId="+fenberixId);
				Message msgObj = BullFight.mActivity.dealReturnMsgHandler.obtainMessage(WhatType.LOGIN_SUCCESS);
				// obj holds the Long fenberixId, so the receiver must cast it back to Long.
				msgObj.obj = fenberixId;
				msgObj.sendToTarget();
			}
		}else{
			Log.d(TAG, "onLoginResp--result="+result+"msg="+msg);
			if(BullFight.mActivity!=null)
			{
				Message msgObj = BullFight.mActivity.dealReturnMsgHandler.obtainMessage(WhatType.LOGIN_FAIL);
				msgObj.obj = msg;
				msgObj.sendToTarget();
			}
		}
	}

	/**
	 * Success posts an empty message with no payload; only the failure branch forwards msg in obj.
	 */
	@Override
	public void onLogoutResp(int result, String msg){
		if(result == 0)
		{
			if(BullFight.mActivity!=null)
			{
				Log.d(TAG, "onLogoutResp--result="+result+"msg="+msg);
				BullFight.mActivity.dealReturnMsgHandler.sendEmptyMessage(WhatType.LOGOUT_SUCCESS);
			}
		}else{
			if(BullFight.mActivity!=null)
			{
				Log.d(TAG, "onLogoutResp--result="+result+"msg="+msg);
				Message msgObj = BullFight.mActivity.dealReturnMsgHandler.obtainMessage(WhatType.LOGOUT_FAIL);
				msgObj.obj = msg;
				msgObj.sendToTarget();
			}
		}
	}

	/**
	 * There is no success or failure split here: result goes in arg1 and actionType in obj, msg is
	 * only logged, so the receiver has to judge arg1 itself.
	 */
	@Override
	public void onMicResp(int result, String msg, String actionType){
		if(BullFight.mActivity!=null)
		{
			Log.d(TAG, "onMicResp--result="+result + "actionType="+actionType+"msg="+msg);
			Message msgObj = BullFight.mActivity.dealReturnMsgHandler.obtainMessage(WhatType.ON_MIC_RESP);
			msgObj.arg1 = result;
			msgObj.obj = actionType;
			msgObj.sendToTarget();
		}
	}

	@Override
	public void onSendTextMessageResp(int result, String msg){
		if(BullFight.mActivity!=null && result != 0)
		{
			Log.d(TAG, "onSendTextMessageResp--result="+result+"msg="+msg);
			// Posted for failures only, with msg as the payload.
			Message msgObj = BullFight.mActivity.dealReturnMsgHandler.obtainMessage(WhatType.ON_SEND_TEXT_MESSAGE_FAIL);
			msgObj.obj = msg;
			msgObj.sendToTarget();
		}
	}

	/**
	 * On success the callback's fields are gathered into one UploadVoiceMessage so the handler
	 * gets them all through obj; on failure only msg is sent.
	 */
	@Override
	public void onUploadVoiceMessageResp (int result, String msg, String voiceUrl, long voiceDuration, String filePath,String expand){
		if(result == 0)
		{
			if(BullFight.mActivity!=null)
			{
				UploadVoiceMessage uploadVoiceMessage = new UploadVoiceMessage();
				Log.d(TAG, "onUploadVoiceMessageResp--result="+result+"uploadVoiceMessage="+uploadVoiceMessage.toString());
				uploadVoiceMessage.setFilePath(filePath);
				uploadVoiceMessage.setExpand(expand);
				// The cast binds before the division, so the long is narrowed to int first and
				// then divided by 1000 with truncation: 4500 becomes 4 and 999 becomes 0 before
				// formatting.
				uploadVoiceMessage.setVoiceDuration(TimeUtil.getViceDurationString((int)voiceDuration/1000));
				uploadVoiceMessage.setVoiceUrl(voiceUrl);
				uploadVoiceMessage.setMsg(msg);
				Message msgObj = BullFight.mActivity.dealReturnMsgHandler.obtainMessage(WhatType.ON_UPLOAD_VOICE_MESSAGE_SUCCESS);
				msgObj.obj = uploadVoiceMessage ;
				msgObj.sendToTarget();
			}

		}else{
			if(BullFight.mActivity!=null)
			{
				Log.d(TAG, "onUploadVoiceMessageResp--result="+result+"msg="+msg);
				Message msgObj = BullFight.mActivity.dealReturnMsgHandler.obtainMessage(WhatType.ON_UPLOAD_VOICE_MESSAGE_FAIL);
				msgObj.obj = msg;
				msgObj.sendToTarget();
			}
		}
	}

	@Override
	public void onSendRealTimeVoiceMessageResp(int result, String msg){
		if(BullFight.mActivity!=null && result != 0)
		{
			Log.d(TAG, "onSendRealTimeVoiceMessageResp--result="+result+"msg="+msg);
			// Posted for failures only, with msg as the payload.
			Message msgObj = BullFight.mActivity.dealReturnMsgHandler.obtainMessage(WhatType.ON_SEND_REAL_TIME_VOICE_MESSAGE_RESP_FAIL);
			msgObj.obj = msg;
			msgObj.sendToTarget();
		}
	}

	/**
	 * The SDK's notify object is passed in obj unchanged, so the handler must cast it back to
	 * TextMessageNotify.
	 */
	@Override
	public void onTextMessageNotify (TextMessageNotify textMessageNotify){
		if(BullFight.mActivity!=null)
		{
			Log.d(TAG, "textMessageNotify="+textMessageNotify.toString());
			Message msgObj = BullFight.mActivity.dealReturnMsgHandler.obtainMessage(WhatType.ON_TEXT_MESSAGE_NOTIFY);
			msgObj.obj = textMessageNotify;
			msgObj.sendToTarget();
		}
	}

	/**
	 * As with text, the notify object goes in obj and must be cast back to VoiceMessageNotify by
	 * the receiver.
	 */
	@Override
	public void onVoiceMessageNotify(VoiceMessageNotify voiceMessageNotify){
		if(BullFight.mActivity!=null)
		{
			Log.d(TAG, "voiceMessageNotify="+voiceMessageNotify.toString());
			Message msgObj = BullFight.mActivity.dealReturnMsgHandler.obtainMessage(WhatType.ON_VOICE_MESSAGE_NOTIFY);
			msgObj.obj = voiceMessageNotify;
			msgObj.sendToTarget();
		}
	}

	/**
	 * FenberixVideoTroops calls initComplete on its listener just after it builds its
	 * VideoTroopsSdk, so this empty message marks the point from which its login and other calls
	 * stop being ignored.
	 */
	@Override
	public void initComplete() {
		if(BullFight.mActivity!=null)
		{
			BullFight.mActivity.dealReturnMsgHandler.sendEmptyMessage(WhatType.INIT_COMPLETE);
		}
	}

	/**
	 * Unlike the other notify callbacks, this one writes no log line before posting.
	 */
	@Override
	public void onRealTimeVoiceMessageNotify(RealTimeVoiceMessageNotify notify) {
		if(BullFight.mActivity!=null)
		{
			Message msgObj = BullFight.mActivity.dealReturnMsgHandler.obtainMessage(WhatType.REAL_TIME_VOICE_MESSAGE_NOTIFY);
			msgObj.obj = notify;
			msgObj.sendToTarget();
		}
	}

	/**
	 * The log line is written before the activity check, so it appears even when the event is then
	 * dropped.
	 */
	@Override
	public void onInviteUserVideoNotify(InviteUserVideoNotify notify) {
		Log.d(TAG, "onInviteUserVideoNotify : " + notify.toString());
		if(BullFight.mActivity!=null)
		{
			Message msgObj = BullFight.mActivity.dealReturnMsgHandler.obtainMessage(WhatType.INVITE_USER_VIDEO_NOTIFY);
			msgObj.obj = notify;
			msgObj.sendToTarget();
		}
	}

	@Override
	public void onInviteUserVideoRespNotify(InviteUserVideoRespNotify notify) {
		Log.d(TAG, "onInviteUserVideoRespNotify : " + notify.toString());
		if(BullFight.mActivity!=null)
		{
			Message msgObj = BullFight.mActivity.dealReturnMsgHandler.obtainMessage(WhatType.INVITE_USER_VIDEO_RESP_NOTIFY);
			msgObj.obj = notify;
			msgObj.sendToTarget();
		}
	}

	@Override
	public void onVideoStateNotify(VideoStateNotify notify) {
		Log.d(TAG, "onVideoStateNotify : " + notify.toString());
		if(BullFight.mActivity!=null)
		{
			Message msgObj = BullFight.mActivity.dealReturnMsgHandler.obtainMessage(WhatType.VIDEO_STATE_NOTIFY_NOTIFY);
			msgObj.obj = notify;
			msgObj.sendToTarget();
		}
	}

	/**
	 * The int type travels in arg1 and obj stays unset.
	 */
	@Override
	public void onUserVideoManageNotify(int type) {
		Log.d(TAG, "onUserVideoManageNotify : " + type);
		if(BullFight.mActivity!=null)
		{
			Message msgObj = BullFight.mActivity.dealReturnMsgHandler.obtainMessage(WhatType.USER_VIDEO_MANAGE_NOTIFY);
			msgObj.arg1 = type;
			msgObj.sendToTarget();
		}
	}

	/**
	 * Only logged; no Message is posted, so the activity never receives the user list.
	 */
	@Override
	public void onQueryUserListResp (QueryUserListResp resp){
		Log.d(TAG, "onQueryUserListResp : " + resp);
	}

	/**
	 * Only logged; nothing reaches the activity.
	 */
	@Override
	public void onUserLoginNotify(UserLoginNotify userLoginNotify) {
		Log.d(TAG, "onUserLoginNotify : " + userLoginNotify);
	}

	/**
	 * Only logged; the list is not forwarded to the activity.
	 */
	@Override
	public void onUsersVideoStateNotify(List<TroopsUser> troopsUsers) {
		Log.d(TAG, "onUsersVideoStateNotify : " + troopsUsers);
	}
}
