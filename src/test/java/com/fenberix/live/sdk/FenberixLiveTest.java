/*
 * Calls FenberixLive methods directly and feeds FenberixLiveHandler messages by hand, recording
 * every LvieRespondListener callback through a dynamic proxy into calls. last() clears the record,
 * runs the looper and returns the arguments of the first callback with the given name. handle()
 * delivers one message at once and returns its first callback's arguments, an empty array for a
 * different callback, or null when none came. enterRoom() binds and logs into room 1001, which
 * most room calls need first.
 */
package com.fenberix.live.sdk;

import static org.junit.Assert.*;

import android.os.Message;

import com.eltedor.cmge.BullFightTestBase;
import com.fenberix.live.sdk.gift.GiftInfoStore;
import com.fenberix.live.sdk.gift.protocol.GiftInfo;
import com.fenberix.live.sdk.interfaces.logic.event.GetGiftInfoEvent;
import com.fenberix.live.sdk.interfaces.logic.model.RoomMessageNotify;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/** FenberixLive calls BullFight does not make; and the rules of FenberixLiveHandler. */
public class FenberixLiveTest extends BullFightTestBase {
	private final List<Object[]> calls = new ArrayList<Object[]>();
	private FenberixLive fl;
	private FenberixLiveHandler handler;

	/**
	 * EventBus subscriber registered under the method name onRefresh; it collects the ids of gift
	 * refresh events.
	 */
	public static class Refreshes {
		public final List<String> ids = new ArrayList<String>();

		public void onRefresh(GetGiftInfoEvent e) {
			ids.add(e.getId());
		}
	}

	@Before
	public void recordListener() {
		fl = FenberixLive.getInstance();
		handler = new FenberixLiveHandler(fl);
		// The proxy returns null for every call, which suits the void callbacks.
		fl.setLvieRespondListener((LvieRespondListener) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { LvieRespondListener.class }, (p, m, a) -> {
					calls.add(new Object[] { m.getName(), a });
					return null;
				}));
	}

	private Object[] last(String name) {
		calls.clear();
		idle();
		for (Object[] c : calls) {
			if (c[0].equals(name)) {
				return (Object[]) c[1];
			}
		}
		return null;
	}

	private Object[] handle(int what, Object obj, String name) {
		calls.clear();
		handler.handleMessage(Message.obtain(null, what, 0, 0, obj));
		return calls.isEmpty() ? null : calls.get(0)[0].equals(name) ? (Object[]) calls.get(0)[1] : new Object[0];
	}

	private void enterRoom() {
		fl.binding("t");
		fl.loginRoom(1001L);
		idle();
	}

	@Test
	public void unusedCallsReachServiceAndAnswersReachListener() {
		assertEquals(640, fl.getVideoWidth());
		assertEquals(480, fl.getVideoHeight());
		fl.login(5L, "阿福");
		// A login outside any room answers onBindingResp with 0 and null.
		assertEquals(Arrays.asList(0, null), Arrays.asList(last("onBindingResp")));
		assertEquals("阿福", fl.getThirdUserName());
		fl.getRoomUserNumber();
		// Outside a room the user count comes back as -1 with a message and 0 users, and the chair
		// id is 0.
		assertEquals(Arrays.asList(-1, "不在房间内", 0), Arrays.asList(last("onGetRoomUserNumberResp")));
		assertEquals(Long.valueOf(0), fl.getCurrentChairId());
		enterRoom();
		assertEquals("游客10002", fl.getThirdUserName());
		fl.getRoomUserNumber();
		assertEquals(Arrays.asList(0, "", 13), Arrays.asList(last("onGetRoomUserNumberResp")));
		assertEquals(Long.valueOf(90001), fl.getCurrentChairId());
		// A maximum size of 2 keeps only "b" and "c"; "d" is then dropped by the 60-second minimum
		// gap between sends.
		fl.setMessageMaxSize(2);
		for (String t : new String[] { "a", "b", "c" }) {
			fl.sendText(null, t, (byte) 0, null);
		}
		fl.setMinSendMessageFrequencyTime(60000);
		fl.sendText(null, "d", (byte) 0, null);
		assertEquals("[b, c]", live().sent.toString());
	}

	@Test
	public void noticeAndMemberMessageFormsAreParsed() {
		enterRoom();
		live().notice(0, "公告");
		assertEquals("公告", last("onRoomSystemTextMessageNotify")[0]);
		// A plain 1003 text yields a callback with null, while "x|y" yields no callback.
		assertArrayEquals(new Object[] { null }, handle(1003, "plain", "onRoomSystemTextMessageNotify"));
		assertNull(handle(1003, "x|y", "onRoomSystemTextMessageNotify"));

		// A voice message's URL is the resource URL plus the file name, with the length as text;
		// the picture's URL ignores the resource URL just set.
		live().setResourceUrl("http://127.0.0.1:1/v/");
		live().memberVoice(7, "n", "a.amr", 5);
		RoomMessageNotify voice = (RoomMessageNotify) last("onRoomMessageNotify")[0];
		assertEquals(Arrays.asList(1, "http://127.0.0.1:1/v/a.amr", "5"),
				Arrays.asList(voice.getMessageType(), voice.getRichUrl(), voice.getVoiceDuration()));
		live().memberPicture(7, "n", "p.png");
		RoomMessageNotify pic = (RoomMessageNotify) last("onRoomMessageNotify")[0];
		assertEquals(2, pic.getMessageType());
		assertEquals("http://127.0.0.1:18080/live/res/p.png", pic.getRichUrl());
		live().memberText(7, "n", "hi");
		RoomMessageNotify text = (RoomMessageNotify) last("onRoomMessageNotify")[0];
		assertEquals(Arrays.asList(0, "hi", 7L), Arrays.asList(text.getMessageType(), text.getMessage(), text.getFenberixId()));
	}

	@Test
	public void giftListReplacedOnlyOn200AndGivenGiftStartsRefresh() {
		fl.getGiftInfoList(false);
		idle();
		assertEquals(9, GiftInfoStore.giftInfos.size());
		// Message 2000 replaces the nine gifts only when result is 200; results 500, missing or
		// not JSON leave the list alone.
		handle(2000, "{\"result\":500,\"msg\":\"x\",\"giftInfoList\":[]}", "");
		handle(2000, "{\"msg\":\"x\",\"giftInfoList\":[]}", "");
		handle(2000, "<html>busy</html>", "");
		assertEquals(9, GiftInfoStore.giftInfos.size());
		handle(2000, "{\"result\":200,\"giftInfoList\":[{\"id\":4,\"name\":\"香吻\",\"price\":100}]}", "");
		assertEquals(1, GiftInfoStore.giftInfos.size());

		Refreshes refreshes = new Refreshes();
		EventBus.getDefault().register(refreshes, "onRefresh");
		try {
			enterRoom();
			GiftInfo gift = GiftInfoStore.giftInfos.get(0);
			// Twenty gifts fail with the balance text and two succeed with 0; message 1006 with
			// result 0 then posts a refresh for gift id 4.
			fl.userGiveGift(gift, 20, null, null, null);
			assertEquals("余额不足", last("onUserGiveGiftResp")[1]);
			fl.userGiveGift(gift, 2, null, null, null);
			assertEquals(0, last("onUserGiveGiftResp")[0]);
			handle(1006, "{\"result\":0}", "onUserGiveGiftResp");
			assertEquals(Arrays.asList("4"), refreshes.ids);
		} finally {
			EventBus.getDefault().unregister(refreshes);
		}
	}
}
