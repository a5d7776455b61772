// Stand-in for the live-room service plug-in that DynamicSdkProxy loads by the name
// com.fenberix.live.sdk.FenberixLiveSdk (in the product a separately shipped dex). A small working
// replacement: rooms, gifts, the starting balance and the addresses come from live_service.json,
// and every answer goes to the Handler with the what codes FenberixLiveHandler reads.
package com.fenberix.live.sdk;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播房间服务(单进程替身). One member (this client) binds, enters a room, chats, sends voice
 * messages and gifts; the other members of the room are played by a run through the public
 * member and room calls below (memberText, notice, kick, ...). Calls a run makes as the other side
 * reach the client only while it is in a room.
 */
public class FenberixLiveSdk {

	private static final String TAG = "FenberixLiveSdk";
	private static FenberixLiveSdk current;

	/** One account of the service: its id, third-party name and balance (fen). */
	private static class Account {
		long id;
		String thirdUserName;
		int balance;
	}

	private final Gson gson = new Gson();
	private final Context context;
	private final Handler handler;
	private final JsonObject data;
	private String resourceUrl;
	private long nextUserId;
	private final Map<String, Account> accounts = new HashMap<String, Account>();
	private final Map<Long, Integer> roomPeoples = new HashMap<Long, Integer>();
	private Account me;
	private String token;
	private JsonObject room;
	private boolean gagged;
	private byte avType = 10;
	private Surface surface;
	private int messageMaxSize;
	private long minSendInterval;
	private long lastSendTime;
	private int voiceSeq;
	/** isClean of the last gift list request. */
	public boolean lastGiftListClean;
	/** What this member sent to the others in its room, oldest first (text, or the voice form). */
	public final List<String> sent = new ArrayList<String>();

	public FenberixLiveSdk(Context context, Handler handler, String appId, int screenWidth, int screenHeight,
			boolean isTest) {
		this.context = context;
		this.handler = handler;
		try (Reader reader = new InputStreamReader(
				FenberixLiveSdk.class.getClassLoader().getResourceAsStream("live_service.json"), StandardCharsets.UTF_8)) {
			data = JsonParser.parseReader(reader).getAsJsonObject();
		} catch (Exception e) {
			throw new IllegalStateException("live_service.json 读取失败", e);
		}
		resourceUrl = data.get("resourceUrl").getAsString();
		nextUserId = data.get("firstUserId").getAsLong();
		for (JsonElement r : data.getAsJsonArray("rooms")) {
			roomPeoples.put(r.getAsJsonObject().get("roomId").getAsLong(), r.getAsJsonObject().get("roomPeoples").getAsInt());
		}
		current = this;
	}

	/** The last service built (null after onDestroy). */
	public static FenberixLiveSdk current() {
		return current;
	}

	public FenberixLiveSdk getInstance() {
		return this;
	}

	public void onDestroy() {
		leaveRoom();
		me = null;
		if (current == this) {
			current = null;
		}
	}

	public int getVideoWidth() {
		return data.get("videoWidth").getAsInt();
	}

	public int getVideoHeight() {
		return data.get("videoHeight").getAsInt();
	}

	public String getResourceUrl() {
		return resourceUrl;
	}

	/** Points relative resource names at another base (e.g. the port a test serves on). */
	public void setResourceUrl(String resourceUrl) {
		this.resourceUrl = resourceUrl;
	}

	public String getDownloadServer() {
		return data.get("downloadServer").getAsString();
	}

	/** Signs in with a third-party identity; answers the user like binding does. */
	public void login(Long thirdUserId, String thirdUserName) {
		if (thirdUserId == null) {
			post(1000, -1, 0, "登录失败: 用户ID为空");
			return;
		}
		bind("third:" + thirdUserId).thirdUserName = thirdUserName;
		post(1000, 0, 0, userJson());
	}

	public void binding(String token) {
		if (token == null || token.length() == 0) {
			post(1000, -1, 0, "绑定失败: 令牌为空");
			return;
		}
		bind(this.token = token);
		post(1000, 0, 0, userJson());
	}

	public void loginRoom(Long roomId) {
		JsonObject target = null;
		for (JsonElement r : data.getAsJsonArray("rooms")) {
			if (roomId != null && roomId == r.getAsJsonObject().get("roomId").getAsLong()) {
				target = r.getAsJsonObject();
			}
		}
		if (me == null || target == null) {
			post(1001, -1, 0, me == null ? "未绑定账号" : "房间不存在: " + roomId);
			return;
		}
		leaveRoom();
		room = target;
		roomPeoples.put(roomId, roomPeoples.get(roomId) + 1);
		post(1001, 0, 0, "");
	}

	public void logoutRoom() {
		if (room == null) {
			post(1002, -1, 0, "不在房间内");
			return;
		}
		leaveRoom();
		post(1002, 0, 0, "");
	}

	/** Sends text to the other members of the room; it is kept in {@link #sent}, not echoed back. */
	public void sendText(Long toId, byte[] text, byte isPublic, byte[] filterChar) {
		long now = System.currentTimeMillis();
		if (room == null || gagged || text == null || now - lastSendTime < minSendInterval) {
			Log.d(TAG, "消息未发送");
			return;
		}
		lastSendTime = now;
		record(new String(text, StandardCharsets.UTF_8));
	}

	public void getRoomUserNumber() {
		if (room == null) {
			post(1005, -1, 0, "不在房间内");
		} else {
			post(1005, 0, roomPeoples.get(roomId()), "");
		}
	}

	public void resetAvType(byte type) {
		avType = type;
		JsonObject resp = new JsonObject();
		resp.addProperty("result", 0);
		resp.addProperty("msg", "");
		resp.addProperty("setType", avType);
		post(1007, 0, 0, resp.toString());
	}

	public void setNativeSurface(Surface surface, int mode, int viewWidth, int viewHeight) {
		this.surface = surface;
	}

	/** Answers the whole gift list (message 2000) with the icon names resolved; also returns it. */
	public String getGiftInfoList(boolean isClean) {
		lastGiftListClean = isClean;
		JsonArray gifts = data.getAsJsonArray("gifts").deepCopy();
		resolveIcons(gifts);
		JsonObject resp = new JsonObject();
		resp.addProperty("result", 200);
		resp.addProperty("msg", "");
		resp.add("giftInfoList", gifts);
		String answer = resp.toString();
		post(2000, 0, 0, answer);
		return answer;
	}

	/**
	 * Gives a gift to the room's anchor, with the arguments in the order FenberixLive.userGiveGift
	 * sends them. The count is the Integer after the two currency types (FenberixLive's
	 * receiveUserId, where BullFight passes the chosen count); the price is this service's own.
	 */
	public void userGiveGift(String goodsId, String goodsName, String versionId, String goodsType, Integer price,
			String checkCode, String chatMsg, String chatPicUrl, String cartoonType, String cartoonUrl, String voiceUrl,
			String iconUrl, String currencyType, String userCurrencyType, Integer count, String clientGiftId,
			String gameId, String toGiftSesId) {
		JsonObject gift = findGift(data.getAsJsonArray("gifts"), goodsId);
		String error = me == null ? "未绑定账号" : room == null ? "不在房间内"
				: gift == null || !gift.has("price") ? "礼物不存在" : count == null || count < 1 ? "礼物数量错误" : null;
		int unit = error == null ? gift.get("price").getAsInt() : 0;
		if (error == null && count * unit > me.balance) {
			error = "余额不足";
		}
		JsonObject resp = new JsonObject();
		if (error != null) {
			resp.addProperty("result", -1);
			resp.addProperty("msg", error);
			post(1006, -1, 0, resp.toString());
			return;
		}
		me.balance -= count * unit;
		resp.addProperty("result", 0);
		resp.addProperty("msg", "");
		resp.addProperty("goodsId", goodsId);
		resp.addProperty("goodsItems", count);
		resp.addProperty("goodsPrice", unit);
		post(1006, 0, 0, resp.toString());
		JsonObject notify = new JsonObject();
		notify.addProperty("fenberixId", me.id);
		notify.addProperty("nickname", nickName());
		notify.addProperty("recevierFenberixId", room.get("chairId").getAsLong());
		notify.addProperty("recevierNickname", room.get("roomName").getAsString());
		notify.addProperty("goodsId", goodsId);
		notify.addProperty("goodsName", gift.get("name").getAsString());
		notify.addProperty("goodsType", goodsType);
		notify.addProperty("goodsItems", count);
		notify.addProperty("roomId", roomId());
		notify.addProperty("chatMsg", chatMsg);
		notify.addProperty("chatPicUrl", resolve(gift.get("iconUrl").getAsString()));
		notify.addProperty("osType", "Android");
		post(1003, 0, 0, "2|" + notify);
	}

	public void getUserBalance() {
		if (me == null) {
			post(1009, -1, 0, "未绑定账号");
		} else {
			post(1009, 0, me.balance, "");
		}
	}

	public void getPlayListReq() {
		JsonArray list = new JsonArray();
		for (JsonElement r : data.getAsJsonArray("rooms")) {
			JsonObject in = r.getAsJsonObject();
			JsonObject out = new JsonObject();
			out.add("roomId", in.get("roomId"));
			out.add("roomName", in.get("roomName"));
			out.addProperty("roomUrl", resolve(in.get("roomUrl").getAsString()));
			out.addProperty("roomPeoples", roomPeoples.get(in.get("roomId").getAsLong()));
			list.add(out);
		}
		JsonObject resp = new JsonObject();
		resp.add("playList", list);
		post(2002, 0, 0, resp.toString());
	}

	/**
	 * Stores the voice file (trainNo is its path, as FenberixLive passes it) under the app's files
	 * dir and answers its file: URL (message 2001).
	 */
	public void sendVoiceMessage(Long toId, String trainNo, long timeLen, byte msgType, byte[] text, String fileType) {
		File source = trainNo == null ? null : new File(trainNo);
		String error = me == null ? "未绑定账号" : gagged ? "已被禁言" : source == null || !source.isFile() ? "语音文件不存在" : null;
		if (error == null) {
			File dir = new File(context.getFilesDir(), "live_voice");
			File stored = new File(dir, (++voiceSeq) + "_" + source.getName());
			try {
				dir.mkdirs();
				Files.copy(source.toPath(), stored.toPath(), StandardCopyOption.REPLACE_EXISTING);
				if (room != null) {
					record("@$#:" + stored.getName() + ":" + timeLen / 1000);
				}
				post(2001, 0, 0, stored.toURI().toString());
				return;
			} catch (Exception e) {
				error = "语音保存失败: " + e.getMessage();
			}
		}
		post(2001, -1, 0, error);
	}

	/** The id of the member on the chair of the current room (its anchor); 0 outside a room. */
	public Long getCurrentChairId() {
		return room == null ? 0L : room.get("chairId").getAsLong();
	}

	public void setHasOtherAudioPlaying(boolean playing) {
	}

	public void setScreenOffCloseAudioVideo(boolean close) {
	}

	/** Caps {@link #sent} at this many messages (0: no cap). */
	public void setMessageMaxSize(int size) {
		messageMaxSize = size;
	}

	/** Texts sent sooner than this many milliseconds after the last one are dropped. */
	public void setMinSendMessageFrequencyTime(long millis) {
		minSendInterval = millis;
	}

	/* ---- state, for runs and tests ---- */

	public Long roomId() {
		return room == null ? null : room.get("roomId").getAsLong();
	}

	/** Balance of the bound account, -1 when none is bound. */
	public int balance() {
		return me == null ? -1 : me.balance;
	}

	/** The token the member is bound with, null when not bound. */
	public String boundToken() {
		return me == null ? null : token;
	}

	public byte avType() {
		return avType;
	}

	public Surface surface() {
		return surface;
	}

	/* ---- the other side of the room, played by a run ---- */

	/** Another member says a text. False when this member is in no room. */
	public boolean memberText(long fenberixId, String nickname, String text) {
		return memberSays(fenberixId, nickname, text);
	}

	/** Another member leaves a voice message: name relative to getResourceUrl(), duration in seconds. */
	public boolean memberVoice(long fenberixId, String nickname, String name, int seconds) {
		return memberSays(fenberixId, nickname, "@$#:" + name + ":" + seconds);
	}

	/** Another member sends a picture: name relative to the resource address. */
	public boolean memberPicture(long fenberixId, String nickname, String name) {
		return memberSays(fenberixId, nickname, "@$#PIC:" + name);
	}

	/** A room notice: type 0 text, 1 picture URL, 2 gift (body a gift notice in JSON). */
	public boolean notice(int type, String body) {
		return room != null && post(1003, 0, 0, type + "|" + body);
	}

	/** The member is put out of the room. */
	public boolean kick(String reason) {
		return leaveRoom() && post(2004, 0, 0, reason);
	}

	/** The member may no longer speak in the room (texts dropped, voice refused) until ungag. */
	public boolean gag(String reason) {
		if (room == null) {
			return false;
		}
		gagged = true;
		return post(2005, 0, 0, reason);
	}

	public boolean ungag() {
		if (!gagged) {
			return false;
		}
		gagged = false;
		return post(2006, 0, 0, null);
	}

	/** The service drops the connection: the binding and the room are gone. */
	public boolean disconnect() {
		boolean bound = me != null;
		leaveRoom();
		me = null;
		return bound && post(1008, 0, 0, null);
	}

	/** The anchor closes the video and shows a picture instead (name relative to the resource address). */
	public boolean videoOff(String pictureName) {
		return room != null && post(2003, 0, 0, resolve(pictureName));
	}

	public boolean videoOn() {
		return room != null && post(2003, 1, 0, null);
	}

	/* ---- inner workings ---- */

	private Account bind(String key) {
		me = accounts.get(key);
		if (me == null) {
			me = new Account();
			me.id = nextUserId++;
			me.balance = data.get("balance").getAsInt();
			accounts.put(key, me);
		}
		return me;
	}

	private String nickName() {
		return data.get("nickPrefix").getAsString() + me.id;
	}

	private String userJson() {
		JsonObject user = new JsonObject();
		user.addProperty("fenberixId", me.id);
		user.addProperty("nickName", nickName());
		user.addProperty("thirdUserName", me.thirdUserName);
		return user.toString();
	}

	private boolean leaveRoom() {
		if (room == null) {
			return false;
		}
		Long id = roomId();
		roomPeoples.put(id, roomPeoples.get(id) - 1);
		room = null;
		gagged = false;
		return true;
	}

	private void record(String message) {
		sent.add(message);
		if (messageMaxSize > 0 && sent.size() > messageMaxSize) {
			sent.remove(0);
		}
	}

	private boolean memberSays(long fenberixId, String nickname, String text) {
		if (room == null) {
			return false;
		}
		JsonObject notify = new JsonObject();
		notify.addProperty("fenberixId", fenberixId);
		notify.addProperty("nickname", nickname);
		notify.addProperty("act", 0);
		notify.add("data", gson.toJsonTree(text.getBytes(StandardCharsets.UTF_8)));
		return post(1004, 0, 0, notify.toString());
	}

	private JsonObject findGift(JsonArray gifts, String id) {
		for (JsonElement e : gifts) {
			JsonObject gift = e.getAsJsonObject();
			JsonObject found = gift.get("id").getAsString().equals(id) ? gift
					: gift.has("sonGiftInfoList") ? findGift(gift.getAsJsonArray("sonGiftInfoList"), id) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private void resolveIcons(JsonArray gifts) {
		for (JsonElement e : gifts) {
			JsonObject gift = e.getAsJsonObject();
			gift.addProperty("iconUrl", resolve(gift.get("iconUrl").getAsString()));
			if (gift.has("sonGiftInfoList")) {
				resolveIcons(gift.getAsJsonArray("sonGiftInfoList"));
			}
		}
	}

	/** A name without a scheme is taken relative to the resource address. */
	private String resolve(String name) {
		return name == null || name.indexOf(':') > 0 ? name : resourceUrl + name;
	}

	private boolean post(int what, int arg1, int arg2, Object obj) {
		Log.d(TAG, "发送消息 what=" + what + " arg1=" + arg1 + " obj=" + obj);
		handler.obtainMessage(what, arg1, arg2, obj).sendToTarget();
		return true;
	}

}
