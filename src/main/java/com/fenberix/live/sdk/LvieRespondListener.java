package com.fenberix.live.sdk;

import com.fenberix.live.sdk.interfaces.logic.model.GetPlayListResp;
import com.fenberix.live.sdk.interfaces.logic.model.RoomMessageNotify;
import com.fenberix.live.sdk.interfaces.logic.model.UserGiveGiftNotify;
import com.fenberix.live.sdk.interfaces.logic.model.UserGiveGiftResp;
import com.fenberix.live.sdk.interfaces.logic.model.UserInfo;

/**
 * 事件处理回调接口
 */
public interface LvieRespondListener {

	/**
	 * Called from FenberixLive.onUpdateSuccessEventMainThread after the SDK proxy is built, following
	 * a one-second sleep, and only if a listener is set. Calls made before this are silently
	 * dropped. In the response callbacks below, code and msg carry the result of the matching
	 * request.
	 */
	public void initComplete();
	
	/**登录绑定**/
	public void onBindingResp(int code , String msg);
	
	/**登录房间**/
	public void onLoginRoomResp(int code, String msg);
	
	/**退出房间**/
	public void onLogoutRoomResp(int code, String msg);
	
	/**设置音视频**/
	public void onResetAvTypeResp(int code, String msg , byte avType);
	
	/**获取当前房间人数**/
	public void onGetRoomUserNumberResp(int code , String msg , int number);
	
	/**被剔除房间**/
	public void onRoomKickNotify(String msg);
	
	/**语音消息**/
	public void onSendVoiceMessageResp(int code, String msg,  String clientVoiceId);
	
	/**房间消息**/
	public void onRoomMessageNotify(RoomMessageNotify roomMessageNotify);
	
	/**取消禁言**/
	public void onRoomGagCancelNotify();
	
	/**被禁言**/
	public void onRoomGagNotify(String msg);
	
	/**设置当前麦上用户信息**/
	public void onRoomCurrentChairInfoNotify(UserInfo currentChairInfo);
	
	/**房间内的系统图片消息**/
	public void onRoomSystemPicMessageNotify(String url);
	
	/**房间内的系统文字消息**/
	public void onRoomSystemTextMessageNotify(String message);
	
	/** 获取房间内的播放列表消息 **/
	public void onGetPlayListResp(GetPlayListResp playList);
	
	/** 修改上麦状态 主要用于监听上下麦 **/
	public void onRoomChairStateNotify(int chairState);
	
	/**
	 * 使用同一房间内赠送礼物，返回
	 * @param code
	 * @param msg
	 * @param respInfo
	 */
	public void onUserGiveGiftResp(int code, String msg,UserGiveGiftResp respInfo);
	
	/** 使用同一房间内赠送礼物,房间内的通知 **/
	public void onRoomGiftMessageNotify(UserGiveGiftNotify userGiveGiftNotify);
	
	/** 获取用户余额 **/
	public void onGetUserBalanceResp(int code,String msg,int balance);
	
	/** 关闭开启视频通知  **/
	public void onVedioStateNotify(boolean isHave, String nativeId);
	
	/** 所有服务的断开 **/
	public void onDisconnectedNotify();
	
}
