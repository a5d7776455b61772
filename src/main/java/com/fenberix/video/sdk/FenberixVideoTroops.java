/*
 * Singleton front for the video-troops SDK. The constructor turns logging off, registers with
 * EventBus and starts the version-update logic. The VideoTroopsSdk object is only built when an
 * UpdateSuccessEvent arrives. That handler then tells the listener initComplete and restarts a
 * timeout-check heartbeat. Until then every forwarding method does nothing, and the two that
 * return values give their documented defaults. onDestroy unregisters, stops playback, releases
 * the SDK and update logic and clears the singleton, so the next getInstance with arguments builds
 * a fresh instance.
 */
package com.fenberix.video.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Surface;

import com.github.snowdream.android.util.Log;
import com.google.gson.Gson;
import com.fenberix.video.sdk.interfaces.android.receiver.FenberixReceiver;
import com.fenberix.video.sdk.interfaces.util.HeartbeatScheduler;
import com.fenberix.video.sdk.interfaces.logic.UpdateVersionLogic;
import com.fenberix.video.sdk.interfaces.logic.VideoTroopsSdk;
import com.fenberix.video.sdk.interfaces.logic.event.UpdateSuccessEvent;
import com.fenberix.live.sdk.media.voice.AudioAmrFilePlayService;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 *  圈子启动类--推荐客户通过单实例模式访问
 */

public class FenberixVideoTroops {
	private final String TAG = "FenberixLive";
	/**
	 * Static and not volatile; the no-argument getInstance reads it without the lock, so it can
	 * return null before first creation or after onDestroy.
	 */
	private static FenberixVideoTroops mInstance = null;
	/**
	 * Zero-length array used only as the monitor that getInstance synchronizes on.
	 */
	private static byte[] syncKey = new byte[0];
	private Context context;
	VideoTroopsRespondListener listener;
	/**
	 * Stays null until onUpdateSuccessEventMainThread runs, which is why every forwarding method
	 * tests it first.
	 */
	VideoTroopsSdk fenberixVideoTroopsSdk = null;
	private UpdateVersionLogic updateVersionLogic;
	private boolean isTest;
	private boolean hasVideo;
	private String appId;
	/**
	 * The three action strings tell the scheduled heartbeats apart when they reach
	 * FenberixReceiver; start and stop must pass the same string for the stop to match.
	 */
	private final String ACTION_TROOPS_HEARTBEAT = "video.troops.sdk.troops.heartbeat";
	private final String ACTION_VIDEO_HEARTBEAT = "video.troops.sdk.video.heartbeat";
	private final String ACTION_CHECK_TIMEOUT_HEARTBEAT = "video.troops.sdk.check.timeout.heartbeat";
	Gson gson = new Gson();

	boolean isAutoPlayVoiceMessage = false;
	public static boolean isCloseProgressDialog = false;
	AudioAmrFilePlayService audioAmrFilePlayService;

	/**
	 * Built around this instance and handed to VideoTroopsSdk when that object is created.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new VideoTroopsHandler(this);

	/**
	 *
	 * @param context
	 * @param appId
	 * @param listener 处理回调信息的类
	 * @param isTest 是否为测试环境
	 * @param hasVideo 是否使用视频 true 是，false 否
	 */
	private FenberixVideoTroops(Context context, String appId, VideoTroopsRespondListener listener, boolean isTest, boolean hasVideo){

		Log.setEnabled(false);
		Log.setTag("video_troops_sdk");
		Log.setPolicy(Log.LOG_NONE_TO_FILE);

		// Unregistering first means a repeated registration of the same subscriber does not fail;
		// the name prefix onUpdateSuccessEvent is how this EventBus finds
		// onUpdateSuccessEventMainThread and delivers it on the main thread.
		EventBus.getDefault().unregister(this);
		EventBus.getDefault().register(this,"onUpdateSuccessEvent");

		this.context = context;
		this.appId = appId;
		this.listener = listener;
		this.isTest = isTest;
		this.hasVideo = hasVideo;

		//调用接口，版本更新
		updateVersionLogic = UpdateVersionLogic.getInstance();
		// init runs before setAppId; the SDK itself is not built here but in the update-success
		// handler.
		updateVersionLogic.init(context, isTest);
		updateVersionLogic.setAppId(appId);

		//语音消息播放服务
		audioAmrFilePlayService = new AudioAmrFilePlayService();
	}
	
	/**
	 * Interval 300000, thirty times the 10000 of the timeout check; the troops and video
	 * heartbeats are not started from within this class.
	 */
	final void startSendTroopsHeartbeat() {
		HeartbeatScheduler.startHeartbeat(this.context, FenberixReceiver.class, ACTION_TROOPS_HEARTBEAT, 300000L);
	}
	
	final void stopSendTroopsHeartbeat() {
		HeartbeatScheduler.stopHeartbeat(this.context, FenberixReceiver.class, ACTION_TROOPS_HEARTBEAT);
	}

	final void startSendVideoHeartbeat() {
		HeartbeatScheduler.startHeartbeat(this.context, FenberixReceiver.class, ACTION_VIDEO_HEARTBEAT, 300000L);
	}

	final void stopSendVideoHeartbeat() {
		HeartbeatScheduler.stopHeartbeat(this.context, FenberixReceiver.class, ACTION_VIDEO_HEARTBEAT);
	}

	private void startCheckTimeoutHeartbeat() {
		HeartbeatScheduler.startHeartbeat(this.context, FenberixReceiver.class, ACTION_CHECK_TIMEOUT_HEARTBEAT, 10000L);
	}

	private void stopCheckTimeoutHeartbeat() {
		HeartbeatScheduler.stopHeartbeat(this.context, FenberixReceiver.class, ACTION_CHECK_TIMEOUT_HEARTBEAT);
	}

	/**
	 * Only the first call uses its arguments; later calls return the existing instance and ignore
	 * the new context, appId, listener and flags until onDestroy clears it.
	 */
	public static FenberixVideoTroops getInstance(Context context, String appId, VideoTroopsRespondListener listener, boolean isTest, boolean hasVideo) {
		synchronized (syncKey) {
			if(mInstance == null){
				mInstance = new FenberixVideoTroops(context, appId, listener, isTest, hasVideo);
			}
			return mInstance;
		}
	}

	public static FenberixVideoTroops getInstance() {
		return mInstance;
	}
	public void setLvieRespondListener(VideoTroopsRespondListener listener) {
		this.listener  = listener;
	}

	/**
	 * Creating the SDK here, after the update succeeds, is what enables every forwarding method.
	 * Stopping before starting makes the timeout check run from this moment whether or not one was
	 * already scheduled.
	 */
	public void onUpdateSuccessEventMainThread(UpdateSuccessEvent event) {
		fenberixVideoTroopsSdk = new VideoTroopsSdk(context, handler, appId, isTest, hasVideo);
		if(listener != null)
		{
			listener.initComplete();
		}
		stopCheckTimeoutHeartbeat();
		startCheckTimeoutHeartbeat();
	}


	/**
	 * Unregistering early stops further update events from building a new SDK while teardown runs;
	 * clearing mInstance last makes the next getInstance with arguments construct a new object.
	 */
	public void onDestroy() {
		stopCheckTimeoutHeartbeat();
		EventBus.getDefault().unregister(this);

		if(audioAmrFilePlayService != null)
		{
			audioAmrFilePlayService.stopAudio();
			audioAmrFilePlayService = null;
		}

		if(fenberixVideoTroopsSdk!= null)
		{
			fenberixVideoTroopsSdk.release();
		}

		if(updateVersionLogic != null)
		{
			updateVersionLogic.release();
		}
		mInstance = null;
	}

	/**
	 *
	 * @param token yunva授权认证token
	 */

	public void login(String token) {
		if(null != fenberixVideoTroopsSdk){
			fenberixVideoTroopsSdk.loginByToken(token);
		}
	}
	/**
	 * Like every login variant, this does nothing until the update-success event has built the
	 * SDK.
	 */
	public void login(Long fenberixId, String accessToken, String appKey){
		if(null != fenberixVideoTroopsSdk){
			fenberixVideoTroopsSdk.loginByFenberixId(fenberixId,accessToken,appKey);
		}
	}
	public void thirdAuth (Long fenberixId, String openId, String accessToken, String appKey,String channel) {
		if(null != fenberixVideoTroopsSdk){
			fenberixVideoTroopsSdk.thirdAuth(fenberixId, openId, accessToken, appKey, channel);
		}
	}

	/**
	 * 用户登录
	 * @param account 用户账号
	 * @param saveIndentifyCode true 保存在服务器, false 不保存在服务器
	 * @param accountType  用户账号类型
	 * @param appGroupId 应用分组id
	 */
	public void login(String account, boolean saveIndentifyCode, byte accountType, int appGroupId) {
		if(null != fenberixVideoTroopsSdk){
			fenberixVideoTroopsSdk.loginByAccount(account, saveIndentifyCode, accountType, appGroupId);
		}
	}

	/**
	 * 账号绑定
	 * @param account fenberix_id
	 * @param bindingaccount 绑定账号
	 * @param saveIndentifyCode true 保存在服务器, false 不保存在服务器
	 * @param accountType  绑定账号类型
	 */
	public void loginBinding(String account, String bindingaccount,
							 boolean saveIndentifyCode, byte accountType, int appGroupId) {

		if(null != fenberixVideoTroopsSdk){
			fenberixVideoTroopsSdk.loginBinding(account, bindingaccount, saveIndentifyCode, accountType, appGroupId);
		}

	}

	/**
	 *  断开服务器连接
	 */
	public void logout() {
		if(null != fenberixVideoTroopsSdk){
			fenberixVideoTroopsSdk.logout();
		}

	}

	/**
	 * 上麦/下麦
	 * @param actionType 上麦时的类型, "1" 以外的类型会先停止当前麦并等待一秒
	 * @param extJson 扩展信息
	 */
	public void mic(String actionType, String extJson) {
		if(null != fenberixVideoTroopsSdk){
			// Any actionType other than "1", null included, first stops the current mic and blocks
			// the calling thread for 1000 ms before the new mic request.
			if(!"1".equals(actionType)){
				fenberixVideoTroopsSdk.stopMic();
				SystemClock.sleep(1000);
			}
			fenberixVideoTroopsSdk.mic(actionType, extJson);
		}
	}

	/**
	 * 发送文字聊天
	 * @param toFenberixId 目标云娃id值
	 * @param content
	 */
	public void sendTextMessage(String toFenberixId, String content) {
		if(null != fenberixVideoTroopsSdk){
			// The middle argument is always passed as null, so callers can only set the target id
			// and content.
			fenberixVideoTroopsSdk.sendTextMessage(toFenberixId, null, content);
		}
	}

	/**
	 * 设置是否暂停播放语音
	 */
	public void setPausePlayAudio(boolean isPausePlayAudio) {

		if(null != fenberixVideoTroopsSdk){
			fenberixVideoTroopsSdk.setPausePlayAudio(isPausePlayAudio);
		}
	}

	/**
	 * 查询是否暂停播放语音
	 * @return 未初始化时返回true
	 */
	public boolean isPausePlayAudio() {

		if(null != fenberixVideoTroopsSdk){
			return fenberixVideoTroopsSdk.isPausePlayAudio();
		}
		else{
			return true;
		}
	}

	/**
	 * 上传语音文件
	 * @param url amr文件的路径
	 * @param duration 当前amr语音的时长
	 * @param extJson 扩展信息
	 */
	public void uploadVoiceMessage(String url, long duration, String extJson) {
		if(null != fenberixVideoTroopsSdk){
			fenberixVideoTroopsSdk.uploadVoiceMessage(url, duration, extJson);
		}
	}

	/**
	 * 设置是否自动播放语音消息
	 */
	public void setAutoPlayVoiceMessage(boolean isAutoPlayVoiceMessage) {
		// Only stored in this class; nothing shown here reads it.
		this.isAutoPlayVoiceMessage = isAutoPlayVoiceMessage;
	}

	/*
    * 设置视频绘制的Surface
    */
	public void setNativeSurface_0(Surface surface, int width, int height, int fps) {
		// Each of the four setNativeSurface methods forwards to its own numbered SDK slot, 0 to 3,
		// with the same size and fps arguments.
		if(null != fenberixVideoTroopsSdk){
			fenberixVideoTroopsSdk.setNativeSurface0(surface, width, height, fps);
		}
	}

	/*
	 * 设置视频绘制的Surface
	 */
	public void setNativeSurface_1(Surface surface, int width, int height, int fps) {
		if(null != fenberixVideoTroopsSdk){
			fenberixVideoTroopsSdk.setNativeSurface1(surface, width, height, fps);
		}
	}

	/*
	 * 设置视频绘制的Surface
	 */
	public void setNativeSurface_2(Surface surface, int width, int height, int fps) {
		if(null != fenberixVideoTroopsSdk){
			fenberixVideoTroopsSdk.setNativeSurface2(surface, width, height, fps);
		}
	}

	/*
	 * 设置视频绘制的Surface
	 */
	public void setNativeSurface_3(Surface surface, int width, int height, int fps) {
		if(null != fenberixVideoTroopsSdk){
			fenberixVideoTroopsSdk.setNativeSurface3(surface, width, height, fps);
		}
	}
	/**
	 * 邀请用户视频
	 * @param inviterId 邀请者id
	 * @param roomId 直播间ID
	 * @param invitedIds 被邀请者id
	 */
	public void inviteUserVideo(String inviterId, String roomId, List<Byte> invitedIds) {
		if(null != fenberixVideoTroopsSdk){
			fenberixVideoTroopsSdk.inviteUserVideo(inviterId, roomId, invitedIds);
		}
	}

	/**
	 *  回复用户邀请视频
	 * @param inviterId 邀请者ID
	 * @param invitedId 被邀请者ID
	 * @param accepted 是否接受
	 * @param roomId 直播间ID
	 * @param extJson 扩展信息
	 */
	public void inviteUserVideoResp(String inviterId, String invitedId, Byte accepted, Byte roomId,String extJson) {
		if(null != fenberixVideoTroopsSdk){
			fenberixVideoTroopsSdk.inviteUserVideoResp(inviterId, invitedId, accepted, roomId, extJson);
		}
	}

	/**
	 * 视频状态通知
	 * @param roomId 直播间ID
	 * @param inviterId 被邀请者ID
	 * @param state 视频状态
	 */
	public void videoStateNotifyReq(String roomId, String inviterId, Byte state) {
		if(null != fenberixVideoTroopsSdk){
			fenberixVideoTroopsSdk.videoStateNotifyReq(roomId, inviterId, state);
		}
	}

	/**
	 * 设置视频尺寸
	 * @param width
	 * @param height
	 */
	public void setVideoSize(int width, int height) {
		if(null != fenberixVideoTroopsSdk){
			fenberixVideoTroopsSdk.setVideoSize(width, height);
		}
	}

	/**
	 *  上报视频
	 * @param roomID  直播间ID
	 * @return 未初始化时返回null
	 */
	public String reportVideo(byte roomID) {
		if(null != fenberixVideoTroopsSdk){
			return fenberixVideoTroopsSdk.reportVideo(roomID);
		}
		else{
			return null;
		}
	}

	/**
	 * 查询圈子在线用户
	 */
	public void queryUserList() {
		if(null != fenberixVideoTroopsSdk){
			fenberixVideoTroopsSdk.queryUserList();
		}
	}
}
