// Stand-in for the voice-troops (voice room) service behind FenberixVideoTroops: a small room kept in memory.
package com.fenberix.video.sdk.interfaces.logic;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.Surface;

import com.github.snowdream.android.util.Log;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 圈子语音服务(替身). Each answer goes to the handler given to the constructor (sendToTarget, so its
 * looper delivers it), with the codes VideoTroopsHandler reads: responses 3001 login, 3002 logout,
 * 3003 mic, 3004 text sent, 3005 voice uploaded, 3006 real-time voice sent, 3014 user list (arg1 the
 * result, obj a JSON object); notifications, only while logged in, 3007 text, 3008 voice, 3009 the
 * mic holder talks, 3010 video invite, 3011 invite answer, 3012 video state, 3013 video manage
 * (arg1), 3016 the members' video states.
 * The methods under "the other side" are what a run uses as the other members of the room;
 * current() is the service now running.
 */
public class VideoTroopsSdk {
	private static final String TAG = "VideoTroopsSdk";

	private static VideoTroopsSdk current;
	/** Ids the service gave out, by account, token or open id: the server's memory, kept across logins */
	private static final Map<String, Long> ids = new HashMap<String, Long>();

	private final Context context;
	private final Handler handler;
	private final Gson gson = new Gson();

	/** This user's id while logged in, else null */
	private Long fenberixId;
	/** The room (troops) of the account login */
	private String room;
	private Long micHolder;
	private String micExpand;
	/** This user's voice goes out: from winning the mic until stopMic */
	private boolean micOpen;
	private boolean pausePlayAudio;
	private byte videoState;
	private int videoWidth;
	private int videoHeight;
	private final Surface[] surfaces = new Surface[4];
	/** The other members online and their video states */
	private final Map<Long, Byte> members = new LinkedHashMap<Long, Byte>();
	/** Video invitations this user sent: invited id -> {inviter id, room id} */
	private final Map<String, String[]> invites = new HashMap<String, String[]>();

	/** What this user sent, for runs to read */
	public final List<String> sentTexts = new ArrayList<String>();
	public final List<String> inviteAnswers = new ArrayList<String>();
	/** Each account login tried, as "room/accountType" */
	public final List<String> logins = new ArrayList<String>();
	/** Heartbeats received, by action */
	public final Map<String, Integer> heartbeats = new HashMap<String, Integer>();

	public VideoTroopsSdk(Context context, Handler handler, String appId, boolean isTest, boolean hasVideo) {
		this.context = context;
		this.handler = handler;
		Log.i(TAG, "圈子服务启动 appId=" + appId + " hasVideo=" + hasVideo);
		current = this;
	}

	/** The service now running, null before the first one and after release */
	public static VideoTroopsSdk current() {
		return current;
	}

	public void release() {
		fenberixId = null;
		room = null;
		micOpen = false;
		if (current == this) {
			current = null;
		}
	}

	/** This user's id while logged in, else null */
	public Long fenberixId() {
		return fenberixId;
	}

	/** The room of the last account login, null while logged out */
	public String room() {
		return room;
	}

	public void heartbeat(String action) {
		Integer count = heartbeats.get(action);
		heartbeats.put(action, count == null ? 1 : count + 1);
	}

	// ---- login ----

	/** account is the room to enter (the game passes its room id); empty is refused */
	public void loginByAccount(String account, boolean saveIndentifyCode, byte accountType, int appGroupId) {
		logins.add(account + "/" + accountType);
		if (account == null || account.trim().length() == 0) {
			refuseLogin("房间号为空");
			return;
		}
		loggedIn(idFor("account:" + account), account);
	}

	public void loginByToken(String token) {
		if (token == null || token.length() == 0) {
			refuseLogin("token为空");
			return;
		}
		loggedIn(idFor("token:" + token), room);
	}

	public void loginByFenberixId(Long fenberixId, String accessToken, String appKey) {
		if (fenberixId == null || accessToken == null || accessToken.length() == 0) {
			refuseLogin("认证失败");
			return;
		}
		loggedIn(fenberixId, room);
	}

	public void thirdAuth(Long fenberixId, String openId, String accessToken, String appKey, String channel) {
		if (openId == null || openId.length() == 0 || accessToken == null || accessToken.length() == 0) {
			refuseLogin("第三方认证失败");
			return;
		}
		if (fenberixId != null) {
			ids.put("open:" + channel + ":" + openId, fenberixId);
		}
		loggedIn(idFor("open:" + channel + ":" + openId), room);
	}

	/** account is the id to bind to; a later account login with bindingaccount gets that id */
	public void loginBinding(String account, String bindingaccount, boolean saveIndentifyCode, byte accountType, int appGroupId) {
		Long id;
		try {
			id = Long.valueOf(account);
		} catch (NumberFormatException e) {
			refuseLogin("账号无效");
			return;
		}
		if (bindingaccount == null || bindingaccount.length() == 0) {
			refuseLogin("绑定账号为空");
			return;
		}
		ids.put("account:" + bindingaccount, id);
		loggedIn(id, room);
	}

	public void logout() {
		if (fenberixId == null) {
			answer(3002, 1, "msg", "未登录");
			return;
		}
		if (fenberixId.equals(micHolder)) {
			micHolder = null;
			micExpand = null;
		}
		fenberixId = null;
		room = null;
		micOpen = false;
		answer(3002, 0, "msg", "");
	}

	private static synchronized Long idFor(String key) {
		Long id = ids.get(key);
		if (id == null) {
			id = 100001L + ids.size();
			ids.put(key, id);
		}
		return id;
	}

	private void loggedIn(Long id, String room) {
		fenberixId = id;
		this.room = room;
		answer(3001, 0, "msg", "", "fenberixId", id);
	}

	private void refuseLogin(String reason) {
		answer(3001, 1, "msg", reason);
	}

	// ---- mic and messages ----

	/** "1" takes the mic (refused while another holds it); any other type gives it back */
	public void mic(String actionType, String extJson) {
		if (fenberixId == null) {
			answer(3003, 1, "msg", "未登录", "actionType", actionType);
		} else if ("1".equals(actionType)) {
			if (micHolder != null && !micHolder.equals(fenberixId)) {
				answer(3003, 2, "msg", "麦已被占用", "actionType", actionType);
				return;
			}
			micHolder = fenberixId;
			micExpand = extJson;
			micOpen = true;
			answer(3003, 0, "msg", "", "actionType", actionType);
		} else if (!fenberixId.equals(micHolder)) {
			answer(3003, 3, "msg", "不在麦上", "actionType", actionType);
		} else {
			micHolder = null;
			micExpand = null;
			micOpen = false;
			answer(3003, 0, "msg", "", "actionType", actionType);
		}
	}

	/** Stops sending this user's voice; the mic stays held until mic gives it back */
	public void stopMic() {
		micOpen = false;
	}

	public void sendTextMessage(String toFenberixId, String expand, String content) {
		if (fenberixId == null) {
			answer(3004, 1, "msg", "未登录");
		} else if (content == null || content.length() == 0) {
			answer(3004, 2, "msg", "内容为空");
		} else {
			sentTexts.add(content);
			answer(3004, 0, "msg", "");
		}
	}

	/** The amr file is stored and answered with its URL */
	public void uploadVoiceMessage(String filePath, long duration, String expand) {
		String voiceUrl = fenberixId == null ? null : store(filePath);
		if (voiceUrl == null) {
			answer(3005, fenberixId == null ? 1 : 2, "msg", fenberixId == null ? "未登录" : "语音文件无法读取",
					"filePath", filePath, "expand", expand);
			return;
		}
		answer(3005, 0, "msg", "", "voiceUrl", voiceUrl, "voiceDuration", duration, "filePath", filePath, "expand", expand);
	}

	private String store(String filePath) {
		File from = filePath == null ? null : new File(filePath);
		if (from == null || !from.isFile()) {
			return null;
		}
		File dir = new File(context.getCacheDir(), "troops_voice");
		File to = new File(dir, UUID.randomUUID() + ".amr");
		try {
			dir.mkdirs();
			Files.copy(from.toPath(), to.toPath());
		} catch (IOException e) {
			Log.e(TAG, "语音保存失败", e);
			return null;
		}
		return Uri.fromFile(to).toString();
	}

	public void setPausePlayAudio(boolean isPausePlayAudio) {
		pausePlayAudio = isPausePlayAudio;
	}

	public boolean isPausePlayAudio() {
		return pausePlayAudio;
	}

	public void queryUserList() {
		if (fenberixId == null) {
			answer(3014, 1, "result", 1, "msg", "未登录");
		} else {
			answer(3014, 0, "result", 0, "msg", "", "userList", users());
		}
	}

	private List<Map<String, Object>> users() {
		List<Map<String, Object>> users = new ArrayList<Map<String, Object>>();
		users.add(user(fenberixId, videoState));
		for (Map.Entry<Long, Byte> member : members.entrySet()) {
			users.add(user(member.getKey(), member.getValue()));
		}
		return users;
	}

	private static Map<String, Object> user(Long id, Byte videoState) {
		Map<String, Object> user = new LinkedHashMap<String, Object>();
		user.put("fenberixId", id);
		user.put("videoState", videoState);
		return user;
	}

	// ---- video ----

	public void setNativeSurface0(Surface surface, int width, int height, int fps) {
		surfaces[0] = surface;
	}

	public void setNativeSurface1(Surface surface, int width, int height, int fps) {
		surfaces[1] = surface;
	}

	public void setNativeSurface2(Surface surface, int width, int height, int fps) {
		surfaces[2] = surface;
	}

	public void setNativeSurface3(Surface surface, int width, int height, int fps) {
		surfaces[3] = surface;
	}

	/** The surface set for slot 0 to 3 */
	public Surface surface(int slot) {
		return surfaces[slot];
	}

	public void setVideoSize(int width, int height) {
		videoWidth = width;
		videoHeight = height;
	}

	/** This user's video report for the room, null while logged out */
	public String reportVideo(byte roomID) {
		if (fenberixId == null) {
			return null;
		}
		return json("roomId", roomID, "fenberixId", fenberixId, "state", videoState, "width", videoWidth, "height", videoHeight);
	}

	public void inviteUserVideo(String inviterId, String roomId, List<Byte> invitedIds) {
		if (fenberixId == null || invitedIds == null) {
			return;
		}
		for (Byte invitedId : invitedIds) {
			invites.put(String.valueOf(invitedId), new String[] {inviterId, roomId});
		}
	}

	public void inviteUserVideoResp(String inviterId, String invitedId, Byte accepted, Byte roomId, String extJson) {
		inviteAnswers.add(inviterId + "->" + invitedId + " room " + roomId + " accepted " + accepted);
	}

	/** This user's video state; the members' states come back (3016) */
	public void videoStateNotifyReq(String roomId, String inviterId, Byte state) {
		if (fenberixId == null) {
			return;
		}
		videoState = state == null ? 0 : state;
		push(3016, 0, users());
	}

	// ---- the other side ----

	/** false while another holds the mic */
	public boolean memberTakesMic(Long id, String expand) {
		if (micHolder != null && !micHolder.equals(id)) {
			return false;
		}
		micHolder = id;
		micExpand = expand;
		return true;
	}

	/**
	 * A member talks, this user's own id too: the room hears it (3009, with the expand text the
	 * holder took the mic with) only from the mic holder, and from this user only while its voice
	 * goes out. This user's own talk is also answered (3006).
	 */
	public boolean talk(Long id) {
		boolean self = id.equals(fenberixId);
		boolean heard = id.equals(micHolder) && (!self || micOpen);
		if (self) {
			answer(3006, heard ? 0 : 1, "msg", heard ? "" : "未上麦");
		}
		if (heard) {
			push(3009, 0, jsonTree("fenberixId", id, "expand", micExpand));
		}
		return heard;
	}

	public void memberSendsText(Long id, String toFenberixId, String text, String expand) {
		push(3007, 0, jsonTree("fenberixId", id, "toFenberixId", toFenberixId, "text", text, "expand", expand));
	}

	/** The file is stored like an upload; its URL, or null when the file can't be read */
	public String memberSendsVoice(Long id, String filePath, long duration, String expand) {
		String voiceUrl = store(filePath);
		if (voiceUrl != null) {
			push(3008, 0, jsonTree("fenberixId", id, "voiceUrl", voiceUrl, "voiceDuration", duration, "expand", expand));
		}
		return voiceUrl;
	}

	public void memberInvitesVideo(String inviterId, String roomId) {
		push(3010, 0, jsonTree("inviterId", inviterId, "roomId", roomId));
	}

	/** An invited member answers this user's invitation; false when it was not invited */
	public boolean memberAnswersInvite(String invitedId, boolean accepted, String expand) {
		String[] invite = invites.remove(invitedId);
		if (invite == null) {
			return false;
		}
		push(3011, 0, jsonTree("inviterId", invite[0], "invitedId", invitedId, "accepted", accepted ? 1 : 0,
				"roomId", invite[1], "expand", expand));
		return true;
	}

	public void memberVideoState(Long id, String roomId, byte state) {
		members.put(id, state);
		push(3012, 0, jsonTree("roomId", roomId, "inviterId", String.valueOf(id), "state", state));
	}

	public void manageVideo(int type) {
		push(3013, type, null);
	}

	// ---- messages ----

	private void answer(int what, int result, Object... pairs) {
		handler.obtainMessage(what, result, 0, json(pairs)).sendToTarget();
	}

	/** Notifications reach only a logged-in user */
	private void push(int what, int arg1, Object payload) {
		if (fenberixId != null) {
			handler.obtainMessage(what, arg1, 0, payload == null ? null : gson.toJson(payload)).sendToTarget();
		}
	}

	private String json(Object... pairs) {
		return jsonTree(pairs).toString();
	}

	private JsonObject jsonTree(Object... pairs) {
		JsonObject object = new JsonObject();
		for (int i = 0; i < pairs.length; i += 2) {
			object.add((String) pairs[i], gson.toJsonTree(pairs[i + 1]));
		}
		return object;
	}
}
