package com.fenberix.live.sdk;

import de.greenrobot.event.EventBus;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Surface;

import com.log.analysis.core.config.AppConfig;
import com.fenberix.live.sdk.constant.LiveConstants;
import com.fenberix.live.sdk.gift.GiftInfoStore;
import com.fenberix.live.sdk.gift.TempGiftStore;
import com.fenberix.live.sdk.gift.protocol.GiftInfo;
import com.fenberix.live.sdk.gift.protocol.TempGift;
import com.fenberix.live.sdk.interfaces.util.TimeUtil;
import com.fenberix.live.sdk.interfaces.logic.DynamicSdkProxy;
import com.fenberix.live.sdk.interfaces.logic.SdkInitializer;
import com.fenberix.live.sdk.interfaces.logic.event.GetGiftInfoEvent;
import com.fenberix.live.sdk.interfaces.logic.event.UpdateGiftInfoEvent;
import com.fenberix.live.sdk.interfaces.logic.event.UpdateSuccessEvent;
import com.fenberix.live.sdk.interfaces.logic.model.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * Singleton entry point to the live SDK. Almost every call forwards to fenberixLiveSdk and does
 * nothing while that proxy is null. The proxy exists only after the update-success event.
 */
public class FenberixLive {
	
	private final String TAG = "FenberixLive";
	
	private static FenberixLive mInstance = null;
	/**
	 * Empty array used only as the lock object for getInstance.
	 */
	private static byte[] syncKey = new byte[0];
	
	DynamicSdkProxy fenberixLiveSdk = null;
	
	private Context context;       //应用的Context
	private String appId;          //申请的AppId
	private int screenWidth;       //屏幕宽
	private int screenHeight;      //屏幕高
	private boolean isTest;		   //是否测试环境
	public static boolean isNeedCloseChairAudio = false;
	public static boolean isCloseProgressDialog = false;
	
	LvieRespondListener listener;
	
	UserInfo userInfo;
	
	private SdkInitializer updateVersionLogic;//Sdk的初始化
	
	@SuppressLint("HandlerLeak")
	private Handler  handler = new FenberixLiveHandler(this);
	
	private FenberixLive(Context context ,String appId, int screenWidth, int screenHeight, LvieRespondListener listener ,boolean isNeedCloseChairAudio ,boolean isTest){
		/**
		 * 日志配置
		 * **/
		AppConfig.setLogEnabled(false);
		AppConfig.setModuleName("live_sdk");
		AppConfig.setLogLevel(0);
		/**
		 * 事件订阅
		 * */
		EventBus.getDefault().unregister(this);
		// These strings match the leading part of the handler method names below. Keep both in
		// step when renaming.
		EventBus.getDefault().register(this,"onUpdateSuccessEvent");
		EventBus.getDefault().register(this,"onTempGift");
		EventBus.getDefault().register(this,"onGetGiftInfoEvent");
		EventBus.getDefault().register(this,"onUpdateGiftInfoEvent");
		/**
		 * 变量初始化
		 * */
		this.context = context;
		this.appId = appId;  
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		this.listener = listener;
		// This is static, so it holds the value passed to whichever construction ran last.
		FenberixLive.isNeedCloseChairAudio = isNeedCloseChairAudio;
		this.isTest = isTest;
		/**
		 * 初始化Sdk
		 * */
		updateVersionLogic = SdkInitializer.getInstance();
		// init must come before startup. The SDK proxy itself is created later, in
		// onUpdateSuccessEventMainThread.
		updateVersionLogic.init(context, isTest);
		updateVersionLogic.startup();
	}
	
	/**
	 * 
	  * @Title: getInstance
	  * @Description: 初始化YunvaLive，并获取单例
	  * @param context
	  * @param appId
	  * @param screenWidth
	  * @param screenHeight
	  * @param listener
	  * @param isNeedCloseChairAudio
	  * @param isTest
	  * @return FenberixLive    
	 */
	public static FenberixLive getInstance(Context context ,String appId, int screenWidth, int screenHeight, LvieRespondListener listener ,boolean isNeedCloseChairAudio,boolean isTest){
		// Only the first call's arguments are used. Later calls return the existing instance
		// unchanged, so use setLvieRespondListener to replace the listener.
		synchronized (syncKey) {
			if(mInstance == null){
				mInstance = new FenberixLive( context , appId, screenWidth,  screenHeight,  listener , isNeedCloseChairAudio ,isTest);
			}	
		}
		return mInstance;
	}
	
	/**
	 * 
	  * @Title: getInstance
	  * @Description: 获取YunvaLive单例
	  * @return FenberixLive    
	 */
	public static FenberixLive getInstance(){
		// Null before the first getInstance call with arguments, and again after onDestroy.
		return mInstance;
	}

	/**
	 * 
	  * @Title: getUserInfo
	  * @Description: 获取用户信息
	  * @return UserInfo  UserInfo  
	  * 	用户昵称:getNickName() ；
	  * 	 用户第三方名称:getThirdUserName()
	 */
	public UserInfo getUserInfo() {
		return userInfo;
	}

	/**
	 * 
	  * @Title: getThirdUserName
	  * @Description: 获取第三方用户名称,为空时返回用户昵称
	  * @return String  
	 */
	public String getThirdUserName() {
		// Returns the nickname when the third-party name is null or empty, and "" when there is no
		// user info.
		if(userInfo != null){
			if(userInfo.getThirdUserName() != null && userInfo.getThirdUserName().length() > 0){
				return userInfo.getThirdUserName();
			}
			return userInfo.getNickName();
		}
		return "";
	}

	/**
	 * 
	  * @Title: setLvieRespondListener
	  * @Description: 设置事件处理回调接口
	  * @param listener
	  * @return void
	 */
	public void setLvieRespondListener(LvieRespondListener listener){
		this.listener = listener;
	}
	
	/**
	 * @Description:直播事件的处理回调
	 */
	
	
	public void onUpdateSuccessEventMainThread(UpdateSuccessEvent event) {
		// From here on, the forwarding methods reach the SDK. Before this point, video size comes
		// from the LiveConstants defaults.
		fenberixLiveSdk = new DynamicSdkProxy(context, handler, appId, screenWidth, screenHeight ,isTest);
		if(listener != null){
			// Blocks the calling thread for one second before initComplete.
			SystemClock.sleep(1000);  //延迟1秒
			listener.initComplete();
		}
	}

	/**
	  * @Title: onTempGiftBackgroundThread
	  * @Description: 临时礼物的处理
	  * @param gift
	  * @return void  
	 */
	public void onTempGiftBackgroundThread(TempGift gift) {
		// Tracks per-gift use counts in store slot 1. If the first stored entry is no longer
		// time-valid, the whole list is dropped and a clean gift list is requested. An earlier
		// entry for the same gift passes on its used count and is replaced. For example, a gift
		// with useTimes 3 and a stored usedTimes of 2 becomes 3, and it is then removed from
		// GiftInfoStore.giftInfos.
		try {
			List<TempGift> tempGifts = TempGiftStore.getTempGifts(1);
			if(tempGifts.size()>0){
				if(!TimeUtil.isValid(tempGifts.get(0).getTime())){
					tempGifts.clear();
					TempGiftStore.clearTempGifts(1);
					if(fenberixLiveSdk != null){
						fenberixLiveSdk.getGiftInfoList(true);
					}
				}
				// Gifts with no use limit (0 or less) are never recorded, but the expiry check
				// above still runs first.
				if(gift.getUseTimes()<=0)return;
				for (TempGift tempGift : tempGifts) {
					if(tempGift.getId().equals(gift.getId())){
						gift.setUsedTimes(tempGift.getUsedTimes());
						// Breaking right after the removal keeps the for-each loop from iterating
						// over the modified list.
						tempGifts.remove(tempGift);
						break;
					}
				}
			} else {
				if(gift.getUseTimes()<=0)return;
			}
			// The store is cleared and then rewritten with the whole updated list.
			TempGiftStore.clearTempGifts(1);
			gift.setUsedTimes(gift.getUsedTimes()+1);
			tempGifts.add(gift);
			TempGiftStore.saveTempGifts(1, tempGifts);
			for (TempGift tempGift : tempGifts) {
				if(tempGift.getUsedTimes()>=tempGift.getUseTimes()){
					for (GiftInfo giftInfo : GiftInfoStore.giftInfos) {
						if(tempGift.getId().equals(giftInfo.getId())){
							GiftInfoStore.giftInfos.remove(giftInfo);
							break;
						}
					}
				}
			}
		} catch (Exception e) {}
	}
	
	/**
	  * @Title: onGetGiftInfoEventAsync
	  * @Description: 判断取到的礼物信息是否有效
	  * @param event
	  * @return void  
	 */
	public void onGetGiftInfoEventAsync(GetGiftInfoEvent event) {
		// An id that is not numeric leaves key null, and nothing else happens. A match produces a
		// TempGift stamped with the current time, with useTimes 0 when the gift has none.
		Long key = null;
		try {
			key = Long.parseLong(event.getId());
		} catch (Exception e) {}
		try {
			if(key!=null){
				for (GiftInfo giftInfo : GiftInfoStore.giftInfos) {
					if(key.equals(giftInfo.getId())){
						TempGift gift = new TempGift();
						gift.setId(key);
						gift.setTime(System.currentTimeMillis());
						gift.setUseTimes(giftInfo.getUseTimes()==null?0:giftInfo.getUseTimes());
						EventBus.getDefault().post(gift);
						break;
					}
				}
			}
		} catch (Exception e) {}
	}
	
	/**
	  * @Title: onUpdateGiftInfoEventAsync
	  * @Description: 内存中更新礼物信息
	  * @param event
	  * @return void  
	 */
	public void onUpdateGiftInfoEventAsync(UpdateGiftInfoEvent event) {
		// Same expiry rule as onTempGiftBackgroundThread, but it only prunes exhausted gifts from
		// memory and requests no new list.
		try {
			List<TempGift> tempGifts = TempGiftStore.getTempGifts(1);
			if(tempGifts.size()>0){
				if(!TimeUtil.isValid(tempGifts.get(0).getTime())){
					tempGifts.clear();
					TempGiftStore.clearTempGifts(1);
				} else for (TempGift tempGift : tempGifts) {
					if(tempGift.getUsedTimes()>=tempGift.getUseTimes()){
						for (GiftInfo giftInfo : GiftInfoStore.giftInfos) {
							if(tempGift.getId().equals(giftInfo.getId())){
								GiftInfoStore.giftInfos.remove(giftInfo);
								break;
							}
						}
					}
				}
			}
		} catch (Exception e) {}
	}
	
	/**
	 * 
	  * @Title: onDestroy
	  * @Description: 释放所有资源
	  * @return void  
	 */
	public void onDestroy(){
		EventBus.getDefault().unregister(this);
		if(fenberixLiveSdk != null){
		   fenberixLiveSdk.destroy();
		}
		
		if(updateVersionLogic != null){
			updateVersionLogic.shutdown();
		}
		
		// After this, getInstance() returns null, and the next getInstance call with arguments
		// builds a new instance.
		LiveConstants.context = null;
		context = null;
		mInstance = null;
	}
	
	/**
	 * 
	  * @Title: getVideoWidth
	  * @Description: 获取视频宽度
	  * @return int  
	 */
	public int getVideoWidth(){
		return fenberixLiveSdk != null ? fenberixLiveSdk.getVideoWidth() : LiveConstants.videoWidth;
	}
	
	/**
	 * 
	  * @Title: getVideoHeight
	  * @Description: 获取视频高度
	  * @return int  
	 */
	public int getVideoHeight(){
		return fenberixLiveSdk != null ? fenberixLiveSdk.getVideoHeight() : LiveConstants.videoHeigth;
	}
	
	/**
	 * 
	  * @Title: login
	  * @Description: 连接AppServer
	  * @param thirdUserId
	  * @param thirdUserName
	  * @return void  
	 */
	public void login(Long thirdUserId, String thirdUserName){
		if(fenberixLiveSdk != null){
			fenberixLiveSdk.login(thirdUserId, thirdUserName);
		}
	}
	
	/**
	 * 
	  * @Title: binding
	  * @Description: 进入房间scid参数
	  * @return void  
	 */
	public void binding(String token){
		if(fenberixLiveSdk != null){
			fenberixLiveSdk.binding(token);
		}
	}
	
	/**
	 * 
	  * @Title: loginRoom
	  * @Description: 需要登录的房间号
	  * @param roomId
	  * @return void  
	 */
	public void loginRoom(Long roomId){
		if(fenberixLiveSdk != null){
			fenberixLiveSdk.loginRoom(roomId);
		}
	}
	
	/**
	 * 
	  * @Title: logoutRoom
	  * @Description: 登出房间
	  * @return void  
	 */
	public void logoutRoom(){
		if(fenberixLiveSdk != null){
			fenberixLiveSdk.logoutRoom();
		}
	}
	
	/**
	 * 
	  * @Title: getPlayListReq
	  * @Description: 获取播放列表 
	  * @return void  
	 */
	public void getPlayListReq(){
		if(fenberixLiveSdk != null){
			fenberixLiveSdk.getPlayListReq();
		}
	}
	
	/**
	 * 
	  * @Title: sendText
	  * @Description: 发送消息
	  * @param toUserId
	  * @param text
	  * @param publicWords
	  * @param filterChar
	  * @return void  
	 */
	public void sendText(Long toUserId,String text ,byte publicWords ,String filterChar){
		if(fenberixLiveSdk != null){
			try {
				byte[] textByte = null;
				// Null text or filterChar is passed on as a null array. UTF-8 is a required Java
				// charset, so the catch is not expected to run.
				if(text != null)
					textByte = text.getBytes("UTF-8");
				byte[] filterCharbyte = null;
				if(filterChar != null)
				  filterCharbyte = filterChar.getBytes("UTF-8");
				fenberixLiveSdk.sendText(toUserId,textByte,publicWords,filterCharbyte);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 
	  * @Title: getRoomUserNumber
	  * @Description: 获取房间内用户人数
	  * @return void
	 */
	public void getRoomUserNumber(){
		if(fenberixLiveSdk != null){
			fenberixLiveSdk.getRoomUserNumber();
		}
	}
	
	/**
	 * 
	  * @Title: resetAvType
	  * @Description: 设置音视频类型
	  * @param avType
	  * @return void  
	 */
	public void resetAvType(byte avType){
		if(fenberixLiveSdk != null){
			fenberixLiveSdk.resetAvType(avType);
		}
	}
	
	/**
	 * 
	  * @Title: setNativeSurface
	  * @Description: 设置Surface
	  * @param nativeSurface
	  * @param type
	  * @param x
	  * @param y
	  * @return void  
	 */
	public void setNativeSurface(Surface nativeSurface, int type ,int x ,int y){
		if(fenberixLiveSdk != null){
			fenberixLiveSdk.setNativeSurface(nativeSurface,type,x,y);
		}
	}

	/**
	 * 
	  * @Title: getGiftInfoList
	  * @Description: 获取礼物列表
	  * @param isClean
	  * @return List<GiftInfo>  
	 */
	public List<GiftInfo> getGiftInfoList(boolean isClean){
		if(fenberixLiveSdk != null){
			// An empty cache forces a clean fetch whatever isClean says.
			if(GiftInfoStore.giftInfos.size() == 0){
				isClean = true;
			}
			fenberixLiveSdk.getGiftInfoList(isClean);
		}
		// Returns the shared static list itself, in its current state, even when there is no
		// proxy.
		return GiftInfoStore.giftInfos;
	}
	
	/**
	  * @Title: userGiveGift
	  * @Description 用户赠送礼物
	  * @param giftInfo(此次赠送礼物的具体信息)
	  * @param receiveUserId(接收此礼物的人在直播里的用户id)
	  * @param clientGiftId(此次赠送礼物在游戏中的唯一id)
	  * @param gameId(游戏id即appid)
	  * @param toGiftSesId(平台分配给主播的id用来接口传给游戏方)
	  * @return void
	 */
	public void userGiveGift(GiftInfo giftInfo, Integer receiveUserId ,String clientGiftId ,String gameId ,String toGiftSesId){
		if(fenberixLiveSdk == null || giftInfo == null)
			return;
		fenberixLiveSdk.userGiveGift(String.valueOf(giftInfo.getId()), //礼物Id
			    	 			   giftInfo.getName(),           		//礼物名称
	  	    	  	  			  String.valueOf(giftInfo.getVersionId()), //礼物版本Id
			    	 			   giftInfo.getType(),  	//礼物获取类型
			    	 			   giftInfo.getPrice(), 	//礼物价格
			    	 			   giftInfo.getCheckCode(), 	//礼物校验码
			     				   giftInfo.getChatMsg(),  		//礼物留言文字
			     				   giftInfo.getChatPicUrl(), 	//礼物留言图片
	  	          				  giftInfo.getCartoonType(), 	//此礼物的动画类型
			     				   giftInfo.getCartoonUrl(),	    //动画连接地址
			     				   giftInfo.getVoiceUrl(), 		//礼物音乐连接地址
			     				   giftInfo.getIconUrl(),		//显示在礼物面板的图标,礼物面板按钮Url
	  	          				 giftInfo.getCurrencyType(), //此礼物的货币种类
	  	          				 giftInfo.getCurrencyType(), //用户拥有的货币类型
	  	          				  receiveUserId, 			//接收此礼物的人在直播里的用户id
	  	          				 clientGiftId,
	  	          				 gameId,
	  	          				toGiftSesId);
	}
	
	/**
	 *  获取用户余额
	  * @Title: getUserBalance 
	  * @return void
	 */
	public void getUserBalance(){
		if(fenberixLiveSdk != null){
			fenberixLiveSdk.getUserBalance();
		}
	}
	
	/**
	 *  发送语音消息
	  * @Title: sendVoiceMessage
	  * @return void
	 */
	public void sendVoiceMessage(Long toUserId ,String filePath ,long voiceDuration ,byte publicWords ,String text , String filterChar) {
		if(fenberixLiveSdk != null){
			try {
				byte[] textByte = null;
				if(text != null)
					textByte = text.getBytes("UTF-8");
				// Unlike sendText, filterChar is passed through as a String here, and only text is
				// encoded.
				fenberixLiveSdk.sendVoiceMessage(toUserId, filePath,voiceDuration,publicWords,textByte,filterChar);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 
	  * @Title: getCurrentChairId
	  * @Description: 获取当前麦序Id
	  * @return Long  
	 */
	public Long getCurrentChairId(){
		if(fenberixLiveSdk != null){
			return fenberixLiveSdk.getCurrentChairId();
		}
		// Returns 0 when the SDK proxy has not been created.
		return 0L ;
	}
	
	/**
	 * 
	  * @Title: setScreenOffCloseAudioVideo
	  * @Description: 程序切换到后台时是否关闭音视频
	  * @param isCloseAV
	  * @return void  
	 */
	public void setScreenOffCloseAudioVideo(boolean isCloseAV){
		if(fenberixLiveSdk != null){
			fenberixLiveSdk.setScreenOffCloseAudioVideo(isCloseAV);
		}
	}
	
	/**
	 * 
	  * @Title: setMessageMaxSize
	  * @Description: 消息显示上限
	  * @param num
	  * @return void  
	 */
	public void setMessageMaxSize(int num){
		if(fenberixLiveSdk != null){
			fenberixLiveSdk.setMessageMaxSize(num);
		}
	}
	
	/**
	 * 
	  * @Title: setMinSendMessageFrequencyTime
	  * @Description: 最短发送消息时间间隔 单位：毫秒
	  * @param time
	  * @return void  
	 */
	public void setMinSendMessageFrequencyTime(long time){
		if(fenberixLiveSdk != null){
			fenberixLiveSdk.setMinSendMessageFrequencyTime(time);
		}
	}
	
}
