/*
 * Bound to the main looper, so every listener call and every playback start happens on the main
 * thread, whichever thread sends the Message. The listener and Gson are read from the owning
 * FenberixVideoTroops for each message, so a listener set between messages takes effect on the
 * next one. Responses are parsed into a JsonObject and read key by key, while notifications are
 * bound straight to their model classes with Gson.
 */
package com.fenberix.video.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.github.snowdream.android.util.Log;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.fenberix.live.sdk.lib.http.download.FileDownloadThread;
import com.fenberix.live.sdk.lib.utils.FileUtil;
import com.fenberix.video.constants.DemoConstants;
import com.fenberix.video.listener.OnDownloadListener;
import com.fenberix.video.sdk.interfaces.logic.model.InviteUserVideoNotify;
import com.fenberix.video.sdk.interfaces.logic.model.InviteUserVideoRespNotify;
import com.fenberix.video.sdk.interfaces.logic.model.QueryUserListResp;
import com.fenberix.video.sdk.interfaces.logic.model.RealTimeVoiceMessageNotify;
import com.fenberix.video.sdk.interfaces.logic.model.TextMessageNotify;
import com.fenberix.video.sdk.interfaces.logic.model.TroopsUser;
import com.fenberix.video.sdk.interfaces.logic.model.UserLoginNotify;
import com.fenberix.video.sdk.interfaces.logic.model.VideoStateNotify;
import com.fenberix.video.sdk.interfaces.logic.model.VoiceMessageNotify;

import java.io.File;
import java.util.List;

/**
 * Routes each Message of VideoTroopsSdk by its what code to fenberixVideoTroops.listener on the main
 * thread. Responses (3001-3006, 3014) carry the result in arg1 and a JSON object in obj; the
 * notifications carry their JSON in obj (3013: the type in arg1). A login starts the troops
 * heartbeat and a logout stops it, listener or not. With auto-play on and playback not paused, an
 * incoming voice message is fetched into the voice folder and played by audioAmrFilePlayService.
 */
class VideoTroopsHandler extends Handler {

	final FenberixVideoTroops fenberixVideoTroops;

	VideoTroopsHandler(FenberixVideoTroops fenberixVideoTroops){
		super(Looper.getMainLooper());
		this.fenberixVideoTroops = fenberixVideoTroops;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Log.d("FenberixVideoTroops", "msg : " + msg);
		VideoTroopsRespondListener listener = fenberixVideoTroops.listener;
		Gson gson = fenberixVideoTroops.gson;
		String json = (String) msg.obj;
		try {
			// Only codes up to 3006 get a JsonObject; 3014 and the notifications are parsed by
			// Gson below. A null obj leaves resp null, which text() reads as null for every key.
			JsonObject resp = (msg.what <= 3006 && json != null) ? JsonParser.parseString(json).getAsJsonObject() : null;
			switch (msg.what) {
			case 3001:// 登录
				if (msg.arg1 == 0) {
					fenberixVideoTroops.startSendTroopsHeartbeat();
				}
				if (listener != null) {
					JsonElement id = resp.get("fenberixId");
					// A fenberixId that is absent or JSON null gives a null Long rather than 0.
					listener.onLoginResp(msg.arg1, text(resp, "msg"), id == null || id.isJsonNull() ? null : id.getAsLong());
				}
				break;
			case 3002:// 登出
				if (msg.arg1 == 0) {
					fenberixVideoTroops.stopSendTroopsHeartbeat();
				}
				if (listener != null) {
					listener.onLogoutResp(msg.arg1, text(resp, "msg"));
				}
				break;
			case 3003:// 上麦/下麦
				if (listener != null) {
					listener.onMicResp(msg.arg1, text(resp, "msg"), text(resp, "actionType"));
				}
				break;
			case 3004:// 发送文字
				if (listener != null) {
					listener.onSendTextMessageResp(msg.arg1, text(resp, "msg"));
				}
				break;
			case 3005:// 上传语音留言
				if (listener != null) {
					JsonElement duration = resp.get("voiceDuration");
					listener.onUploadVoiceMessageResp(msg.arg1, text(resp, "msg"), text(resp, "voiceUrl"),
							duration == null ? 0 : duration.getAsLong(), text(resp, "filePath"), text(resp, "expand"));
				}
				break;
			case 3006:// 发送实时语音
				if (listener != null) {
					listener.onSendRealTimeVoiceMessageResp(msg.arg1, text(resp, "msg"));
				}
				break;
			case 3007:// 文字消息
				if (listener != null) {
					listener.onTextMessageNotify(gson.fromJson(json, TextMessageNotify.class));
				}
				break;
			case 3008:// 语音留言
				// Parsed before the listener check, because auto-play needs it even when no
				// listener is set.
				VoiceMessageNotify voiceMessageNotify = gson.fromJson(json, VoiceMessageNotify.class);
				if (listener != null) {
					listener.onVoiceMessageNotify(voiceMessageNotify);
				}
				// Auto-play needs all three: the flag on, playback not paused, and a URL in the
				// notify. If any is missing, only the notify is delivered.
				if (fenberixVideoTroops.isAutoPlayVoiceMessage && !fenberixVideoTroops.isPausePlayAudio()
						&& voiceMessageNotify.getVoiceUrl() != null) {
					playVoiceMessage(voiceMessageNotify.getVoiceUrl());
				}
				break;
			case 3009:// 实时语音(当前说话人)
				if (listener != null) {
					listener.onRealTimeVoiceMessageNotify(gson.fromJson(json, RealTimeVoiceMessageNotify.class));
				}
				break;
			case 3010:
				if (listener != null) {
					listener.onInviteUserVideoNotify(gson.fromJson(json, InviteUserVideoNotify.class));
				}
				break;
			case 3011:
				if (listener != null) {
					listener.onInviteUserVideoRespNotify(gson.fromJson(json, InviteUserVideoRespNotify.class));
				}
				break;
			case 3012:
				if (listener != null) {
					listener.onVideoStateNotify(gson.fromJson(json, VideoStateNotify.class));
				}
				break;
			case 3013:
				if (listener != null) {
					// The type comes from arg1; no JSON is parsed for this code.
					listener.onUserVideoManageNotify(msg.arg1);
				}
				break;
			case 3014:
				if (listener != null) {
					listener.onQueryUserListResp(gson.fromJson(json, QueryUserListResp.class));
				}
				break;
			case 3015:
				if (listener != null) {
					listener.onUserLoginNotify(gson.fromJson(json, UserLoginNotify.class));
				}
				break;
			case 3016:
				if (listener != null) {
					// TypeToken keeps the List element type, which a plain List.class would lose
					// to erasure.
					List<TroopsUser> troopsUsers = gson.fromJson(json, new TypeToken<List<TroopsUser>>(){}.getType());
					listener.onUsersVideoStateNotify(troopsUsers);
				}
				break;
			default:
				break;
			}
		} catch (RuntimeException e) {
			// Also catches runtime exceptions thrown inside listener callbacks or playback setup.
			// One failing message is only logged, and the handler goes on with the next.
			Log.e("FenberixVideoTroops", "消息解析失败 : " + msg, e);
		}
	}

	/**
	 * Returns a key's value as a string; a missing key, a JSON null or a null resp gives null. A
	 * number comes back as its text, so 1 becomes "1".
	 */
	private static String text(JsonObject resp, String key) {
		JsonElement value = resp == null ? null : resp.get(key);
		return value == null || value.isJsonNull() ? null : value.getAsString();
	}

	/**
	 * Plays the cached copy when the voice folder has one (the name ShowVoiceAdapter uses), else
	 * fetches it there first; the playing starts back on this handler's thread.
	 */
	private void playVoiceMessage(String voiceUrl) {
		// The cache name is the URL's last segment plus ".amr", so a URL ending in "x/v1?t=2" maps
		// to v1.amr in voice_path.
		final String saveFile = DemoConstants.voice_path + File.separator + FileUtil.getNewFileNameByUrl(voiceUrl) + ".amr";
		if (new File(saveFile).exists()) {
			play(saveFile);
			return;
		}
		new FileDownloadThread("1", voiceUrl, saveFile, new OnDownloadListener() {

			@Override
			public void onDownloadFinished(int result, String taskId, String savePath, int callback) {
				// Result 1 is the only one treated as success. play is posted to this handler, so
				// it starts on the main thread whatever thread the callback arrives on.
				if (result == 1) {
					post(new Runnable() {
						@Override
						public void run() {
							play(saveFile);
						}
					});
				} else {
					Log.d("FenberixVideoTroops", "语音留言下载失败 : " + saveFile);
					// Removes the partial file, so a later notify for the same URL does not find
					// it and play it as a cached copy.
					FileUtil.deleteDownloadFile(saveFile);
				}
			}

			@Override
			public void onDownloadProgress(String taskId, int totalSize, int doneSize, int percent) {
			}
		}, 0).start();
	}

	private void play(String filePath) {
		// Without a play service, the voice is fetched but not played.
		if (fenberixVideoTroops.audioAmrFilePlayService != null) {
			fenberixVideoTroops.audioAmrFilePlayService.playAudio(filePath, null);
		}
	}
}
