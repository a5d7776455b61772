/*
 * Turns SDK callback messages into listener calls and updates shared SDK state. Most codes pass
 * arg1, arg2 and a String obj straight to one listener method, while several carry JSON that is
 * parsed into response models first. Code 2000 replaces the shared GiftInfoStore.gifts contents
 * and announces the change over the EventBus, a successful gift send (1006) posts a
 * GetGiftInfoEvent, and code 1000 stores the parsed user in fenberixLive.userInfo. Each sender
 * must set what, arg1, arg2 and obj as its case expects, because obj is cast to String without
 * checks.
 */
package com.fenberix.live.sdk;

import android.os.Handler;
import android.os.Message;

import com.common.util.log.debug.LogUtil;
import com.google.gson.Gson;
import com.fenberix.live.sdk.gift.GiftInfoStore;
import com.fenberix.live.sdk.gift.protocol.GetGiftInfoResp;
import com.fenberix.live.sdk.interfaces.config.SdkConfig;
import com.fenberix.live.sdk.interfaces.util.StringUtils;
import com.fenberix.live.sdk.interfaces.logic.event.GetGiftInfoEvent;
import com.fenberix.live.sdk.interfaces.logic.event.UpdateGiftInfoEvent;
import com.fenberix.live.sdk.interfaces.logic.model.GetPlayListResp;
import com.fenberix.live.sdk.interfaces.logic.model.ResetTypeResp;
import com.fenberix.live.sdk.interfaces.logic.model.RoomMessageNotify;
import com.fenberix.live.sdk.interfaces.logic.model.RoomTextNotify;
import com.fenberix.live.sdk.interfaces.logic.model.UserGiveGiftNotify;
import com.fenberix.live.sdk.interfaces.logic.model.UserGiveGiftResp;
import com.fenberix.live.sdk.interfaces.logic.model.UserInfo;

import de.greenrobot.event.EventBus;

/**
 * Routes each Message by its what code to fenberixLive.listener, parsing JSON payloads with Gson
 * first. It runs on the thread of the Looper this Handler was created on. A null listener makes
 * every case except 2000 a no-op.
 */
class FenberixLiveHandler extends Handler {
	
	/**
	 * Owner whose listener, userInfo and fenberixLiveSdk fields are read or written on each
	 * message, so a listener set later applies from the next message on.
	 */
	final FenberixLive fenberixLive;
	
	FenberixLiveHandler(FenberixLive fenberixLive){
		this.fenberixLive = fenberixLive;		
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		LogUtil.print("FenberixLive","msg : " + msg);
		switch (msg.what) {
		case 2000:
			String giftData = (String)msg.obj;
			// A null or empty payload is logged as a failed connection and leaves the stored gift
			// list untouched.
			if (giftData != null && giftData.length() > 0) {
				LogUtil.print("FenberixLive","礼物数据 : " + giftData);
				GetGiftInfoResp giftInfoResp = null;
				try {
					giftInfoResp = new Gson().fromJson(giftData, GetGiftInfoResp.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Only a result of 200 counts as success, and a parse exception leaves
				// giftInfoResp null so the last branch logs a connection failure.
				if (giftInfoResp != null && giftInfoResp.getResult() != null && giftInfoResp.getResult().intValue() == 200) {// 成功
					LogUtil.print("FenberixLive","获取礼物信息成功");
					if (giftInfoResp.getGiftInfoList() != null) {
						// Clearing and then adding keeps the same list instance, so holders of
						// GiftInfoStore.gifts see the new contents; a success with a null list
						// changes nothing and posts no event.
						GiftInfoStore.gifts.clear();
						GiftInfoStore.gifts.addAll(giftInfoResp.getGiftInfoList());
						EventBus.getDefault().post(new UpdateGiftInfoEvent());
					}
				}else if(giftInfoResp != null){
					LogUtil.print("FenberixLive","获取礼物信息失败 : " + giftInfoResp.getMsg());
				}else{
					LogUtil.print("FenberixLive","获取礼物信息失败 : " + "连接失败");
				}
			}else{
				LogUtil.print("FenberixLive","获取礼物信息失败 : " + "连接失败");
			}
			break;
			
		case 1000:
			if (fenberixLive.listener != null) {
				// arg1 of 0 means binding succeeded and the listener gets a null message; on
				// failure obj is passed as the message instead.
				if (msg.arg1 == 0) {
					try {
						Gson userGson = new Gson(); 
						// If parsing throws, the previous userInfo is kept and onBindingResp is
						// still called.
						fenberixLive.userInfo = userGson.fromJson(((String)msg.obj), UserInfo.class);
					} catch (Exception e) {
						//avoid exception
					}
					fenberixLive.listener.onBindingResp(msg.arg1, null);
				} else {
					fenberixLive.listener.onBindingResp(msg.arg1, (String)msg.obj);
				}
			}
			break;
		case 1007:
			try {
				if (fenberixLive.listener != null) {
					String resetTypeData = (String)msg.obj;
					ResetTypeResp resetTyperesp = new Gson().fromJson(resetTypeData, ResetTypeResp.class);
					// Gson returns null for a null body, so a null obj skips the callback.
					if (resetTyperesp != null) {
						fenberixLive.listener.onResetAvTypeResp(resetTyperesp.getResult(), resetTyperesp.getMsg(), resetTyperesp.getSetType());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
			
		case 1001:
			if (fenberixLive.listener != null) {
				fenberixLive.listener.onLoginRoomResp(msg.arg1, (String)msg.obj);
			}
			break;
		case 1002:
			if (fenberixLive.listener != null) {
				fenberixLive.listener.onLogoutRoomResp(msg.arg1, (String) msg.obj);
			}
			break;
		case 1003:
			try {
				if (fenberixLive.listener != null) {
					String roomMessage = (String) msg.obj;
					// obj has the form type|payload, so "2|{...}" gives msgType 2 and the JSON
					// after the bar; with no bar msgType stays 0 and the text callback receives
					// null. A non-numeric prefix throws NumberFormatException, which the outer
					// catch swallows, dropping the message.
					int index = roomMessage.indexOf("|");
					int msgType = 0;
					String pushMessage = null;
					if (index != -1) {
						msgType = Integer.valueOf(roomMessage.substring(0, index));
						pushMessage = roomMessage.substring(index + 1);
					}

					switch (msgType) {
					case 0: // 文本
						fenberixLive.listener.onRoomSystemTextMessageNotify(pushMessage);
						break;
					case 1: // 图文 
						fenberixLive.listener.onRoomSystemPicMessageNotify(pushMessage);
						break;
					case 2: // 礼物
						try {
							Gson gson = new Gson();
							UserGiveGiftNotify msgRoomNotify = gson.fromJson(pushMessage, UserGiveGiftNotify.class);
							if (msgRoomNotify != null) {
								fenberixLive.listener.onRoomGiftMessageNotify(msgRoomNotify);
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					default:
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case 1004:// 文字消息
			try {
				if (fenberixLive.listener != null) {
					String pushMessage = (String) msg.obj;
					Gson gson = new Gson();
					RoomTextNotify roomTextnotify = gson.fromJson(pushMessage, RoomTextNotify.class);
					if (roomTextnotify != null) {

						// Flattens the text notify into the listener's model; the data body
						// decides voice, picture or plain text, and a null data body sends no
						// callback.
						RoomMessageNotify roomMessageNotify = new RoomMessageNotify();

						roomMessageNotify.setFenberixId(roomTextnotify.getFenberixId());
						roomMessageNotify.setNickname(roomTextnotify.getNickname());
						roomMessageNotify.setToFenberixId(roomTextnotify.getToFenberixId());
						roomMessageNotify.setToNickname(roomTextnotify.getToNickname());
						roomMessageNotify.setAct(roomTextnotify.getAct());
						if (roomTextnotify.getExt() != null) {
							roomMessageNotify.setHeadIcon(roomTextnotify.getExt().getHeadUrl());
						}
						if (roomTextnotify.getExt2() != null) {
							roomMessageNotify.setExt2(new String(roomTextnotify.getExt2(), "UTF-8"));
						}
						if (roomTextnotify.getData() != null) {

							String result = new String(roomTextnotify.getData(), "UTF-8");

							if (result != null) {
								// Voice bodies look like @$#:path:duration, so "@$#:v/1.amr:12"
								// splits into ["@$#", "v/1.amr", "12"], giving the path at index 1
								// and the duration at index 2. A picture body never matches this
								// prefix, because its fourth character is P.
								if (result.startsWith("@$#:")) { // 语音
									roomMessageNotify.setMessageType(1);
									String[] content = result.split(":");
									if (content != null) {
										if (content.length > 1) {
											// The SDK's resource URL overrides SdkConfig when
											// fenberixLiveSdk is set.
											String sdkResUrl = SdkConfig.getInstance().getResourceUrl();
											if (fenberixLive.fenberixLiveSdk != null) {
												sdkResUrl = fenberixLive.fenberixLiveSdk.getResourceUrl();
											}
											String voiceUrl = sdkResUrl + content[1];
											roomMessageNotify.setRichUrl(voiceUrl);
										}
										if (content.length > 2) {
											roomMessageNotify.setVoiceDuration(content[2]);
										}
									}

								} else if (result.startsWith("@$#PIC:")) { // 图片
									roomMessageNotify.setMessageType(2);
									// "@$#PIC:p/2.jpg" splits into ["@$#PIC", "p/2.jpg"], so index
									// 1 is the path appended to the base URL.
									String[] content = result.split(":");
									if (content != null) {
										if (content.length > 1) {
											// Picture URLs always use the SdkConfig base, even
											// when fenberixLiveSdk is set.
											String picUrl = SdkConfig.getInstance().getResourceUrl() 
													+ content[1];
											roomMessageNotify.setRichUrl(picUrl);
										}
									}
								} else {// 文字
									roomMessageNotify.setMessageType(0);
									roomMessageNotify.setMessage(result);
								}
								// Voice and picture bodies that lack a path still reach the
								// listener, with only the message type set.
								fenberixLive.listener.onRoomMessageNotify(roomMessageNotify);
							}
						}

					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case 1005:
			if (fenberixLive.listener != null) {
				// arg1, obj and arg2 are forwarded unchanged; the balance response (1009) has the
				// same shape.
				fenberixLive.listener.onGetRoomUserNumberResp(msg.arg1, (String)msg.obj, msg.arg2);
			}
			break;
		case 1006:
			try {
				if (fenberixLive.listener != null) {
					String giveGiftData = (String)msg.obj;
					UserGiveGiftResp userGiveGiftResp = new Gson().fromJson(giveGiftData, UserGiveGiftResp.class);
					
					if (userGiveGiftResp != null) {
						fenberixLive.listener.onUserGiveGiftResp(userGiveGiftResp.getResult(), userGiveGiftResp.getMsg(), userGiveGiftResp);
            			// After the listener has the response, a result of 0 with a non-empty
            			// goods id asks for gift data again through the EventBus.
            			if (userGiveGiftResp.getResult() == 0  // 送礼成功后重新获取礼物数据
            					&& StringUtils.isNotEmpty(userGiveGiftResp.getGoodsId())) {
            				EventBus.getDefault().post(new GetGiftInfoEvent(userGiveGiftResp.getGoodsId()));
            			}
					}
				}
			
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 1008:
			if (fenberixLive.listener != null) {
				fenberixLive.listener.onDisconnectedNotify();
			}
			break;
		case 1009:
			if (fenberixLive.listener != null) {
				fenberixLive.listener.onGetUserBalanceResp(msg.arg1, (String)msg.obj, msg.arg2);
			}
			break;
			
		case 2001:
			if (fenberixLive.listener != null) {
				// On success obj goes to the third parameter and the second is null; on failure
				// obj is the second and the third is null.
				if (msg.arg1 == 0) {
					fenberixLive.listener.onSendVoiceMessageResp(msg.arg1, null, (String)msg.obj);
				} else {
					fenberixLive.listener.onSendVoiceMessageResp(msg.arg1, (String)msg.obj, null);
				}
			}
			break;
			
		case 2002:
			if (fenberixLive.listener != null) {
				String playAddress = (String)msg.obj;
				// An empty or null address sends no callback.
				if (StringUtils.isNotEmpty(playAddress)) {
					Gson gson = new Gson(); 
					GetPlayListResp playAddressList = gson.fromJson(playAddress, GetPlayListResp.class);
					fenberixLive.listener.onGetPlayListResp(playAddressList);
				}
			}
			break;
			
		case 2003:
			if (fenberixLive.listener != null) {
				// arg1 of 0 reports video as on and passes obj along; any other value reports off
				// with null.
				if (msg.arg1 == 0) {
					fenberixLive.listener.onVedioStateNotify(true, (String)msg.obj);
				} else {
					fenberixLive.listener.onVedioStateNotify(false, null);
				}
			}
			break;
			
		case 2004:
			if (fenberixLive.listener != null) {
				fenberixLive.listener.onRoomKickNotify((String)msg.obj);
			}
			break;
			
		case 2005:
			if (fenberixLive.listener != null) {
				fenberixLive.listener.onRoomGagNotify((String)msg.obj);
			}
			break;
			
		case 2006:
			if (fenberixLive.listener != null) {
				fenberixLive.listener.onRoomGagCancelNotify();
			}
			break;
			
		case 2007:
			if (fenberixLive.listener != null) {
				// arg1 carries the chair state unchanged.
				fenberixLive.listener.onRoomChairStateNotify(msg.arg1);
			}
			break;
			
		case 2008:
			if (fenberixLive.listener != null) {
				// Both a null and an empty obj skip the callback.
				if (msg.obj != null) {
					String chairInfo = (String)msg.obj;
					if (StringUtils.isNotEmpty(chairInfo)) {
						Gson gson = new Gson(); 
						UserInfo user = gson.fromJson(chairInfo, UserInfo.class);
						fenberixLive.listener.onRoomCurrentChairInfoNotify(user);
					}
				} 
			}
			break;
		
		default:
			break;
		}
	}
}
