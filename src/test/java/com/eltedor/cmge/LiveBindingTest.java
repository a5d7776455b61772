/*
 * Checks binding with the shadowed live service. The bound token is the user id and token joined
 * as text, a balance of 1000 is logged, and showing the view in the hundred room logs into room
 * 1001. After a disconnect the service reports balance -1 until the main looper runs; the rebind
 * then restores both the balance and the token.
 */
package com.eltedor.cmge;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Binding to the live service, its refusal and the rebinding after a disconnect. */
public class LiveBindingTest extends BullFightTestBase {

	@Test
	public void bindingWithGameIdsAsksBalanceAndPlayListAndRebindsAfterDisconnect() {
		JavaCallCppShadow.userId = 12;
		JavaCallCppShadow.token = 345;
		activity.fenberixBanding();
		idle();
		assertEquals("12345", live().boundToken());
		assertTrue(logged("当前账户余额：1000"));
		JavaCallCppShadow.inHundredRoom = true;
		BullFight.fenberixShowView();
		idle();
		assertEquals(Long.valueOf(1001), live().roomId());

		assertTrue(live().disconnect());
		assertEquals(-1, live().balance());
		idle();
		assertEquals(1000, live().balance());
		assertEquals("12345", live().boundToken());
	}

	@Test
	public void refusedBindingShowsReasonToast() {
		// An empty token is refused with a toast naming the reason, and a later show cannot enter
		// a room.
		activity.fenberixLive.binding("");
		idle();
		assertEquals("登录账号失败 : 绑定失败: 令牌为空", ShadowToast.getTextOfLatestToast());
		JavaCallCppShadow.inHundredRoom = true;
		BullFight.fenberixShowView();
		idle();
		assertEquals("进入房间失败,请重新进入游戏.", ShadowToast.getTextOfLatestToast());
		assertNull(live().roomId());
	}

	@Test
	public void voiceRoomInviteAnswerLeavesTheLiveBindingHolding() {
		activity.fenberixBanding();
		BullFight.fenberixLogin("room7");
		idle();
		// A voice-room invite answered by member 2 must leave the live binding intact, as the room
		// login that follows shows.
		YunwaVideo.fenberixVideoTroops.inviteUserVideo("me", "1", Arrays.asList((byte) 2));
		assertTrue(voice().memberAnswersInvite("2", true, "ok"));
		idle();
		JavaCallCppShadow.inHundredRoom = true;
		BullFight.fenberixShowView();
		idle();
		assertEquals(Long.valueOf(1001), live().roomId());
	}

	/**
	 * True when any captured log message contains the text.
	 */
	static boolean logged(String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}
}
