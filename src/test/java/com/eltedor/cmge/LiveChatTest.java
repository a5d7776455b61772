/*
 * Exercises the chat list of the live room: text typed and sent through the send button, and
 * member text and notices pushed by live(). Each test enters the room and then reads the
 * ChatMessageAdapter of the chat list directly, so rows are checked without layout.
 */
package com.eltedor.cmge;

import static org.junit.Assert.*;

import android.graphics.Color;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenberix.live.sdk.lib.adapter.ChatMessageAdapter;
import com.fenberix.live.sdk.lib.constants.WhoMessage;
import com.fenberix.live.sdk.lib.model.ChatMessage;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Chat in the live room, sent from the send button and received from the service. */
public class LiveChatTest extends BullFightTestBase {

	/**
	 * Binds, then shows the view in the hundred room so that the chat list is in use, and returns
	 * its adapter.
	 */
	private ChatMessageAdapter enterRoom() {
		activity.fenberixBanding();
		idle();
		JavaCallCppShadow.inHundredRoom = true;
		BullFight.fenberixShowView();
		idle();
		return (ChatMessageAdapter) ((ListView) activity.findViewById(R.id.live_sdk_list_chat_message)).getAdapter();
	}

	private void send(String text) {
		((EditText) activity.findViewById(R.id.live_sdk_edit_message)).setText(text);
		activity.findViewById(R.id.live_sdk_btn_send).performClick();
	}

	private ChatMessage row(ChatMessageAdapter adapter, int i) {
		return (ChatMessage) adapter.getItem(i);
	}

	/**
	 * Inflates row i into a throwaway parent and returns the colour of its left message text.
	 */
	private int colour(ChatMessageAdapter adapter, int i) {
		return ((TextView) adapter.getView(i, null, new FrameLayout(activity))
				.findViewById(R.id.live_sdk_txt_message_left)).getCurrentTextColor();
	}

	@Test
	public void sentTextIsTrimmedListedAsOwnRowAndSentAndEmptyTextIsRefused() {
		ChatMessageAdapter adapter = enterRoom();
		// Whitespace-only text is refused with a toast, adds no row and sends nothing.
		send("   ");
		assertEquals("聊天内容不可以为空.", ShadowToast.getTextOfLatestToast());
		assertEquals(0, adapter.getCount());
		assertTrue(live().sent.isEmpty());

		// Surrounding spaces are trimmed both in the own row and in the sent text, and the edit
		// box is cleared.
		send("  你好 ");
		assertEquals(1, adapter.getCount());
		assertEquals("你好", row(adapter, 0).getMessage());
		assertTrue(row(adapter, 0).getIsMine());
		assertEquals("[你好]", live().sent.toString());
		assertEquals("", ((EditText) activity.findViewById(R.id.live_sdk_edit_message)).getText().toString());
	}

	@Test
	public void memberTextAndNoticeBecomeRowsColouredApartAndListStopsAt101() {
		ChatMessageAdapter adapter = enterRoom();
		send("mine");
		// Own text, a member's text and a type-0 notice give three rows, coloured in the own
		// colour, white and red.
		assertTrue(live().memberText(7, "小明", "hi"));
		assertTrue(live().notice(0, "公告"));
		idle();
		assertEquals(3, adapter.getCount());
		assertEquals("hi", row(adapter, 1).getMessage());
		assertEquals("小明", row(adapter, 1).getNickname());
		assertFalse(row(adapter, 1).getIsMine());
		assertEquals(WhoMessage.SYSTEM_MSG, row(adapter, 2).getWhoMessage());
		assertEquals("公告", row(adapter, 2).getSystemNoticeMsg());
		int mine = activity.getResources().getColor(R.color.live_sdk_chat_me_msg_color);
		assertEquals(mine, colour(adapter, 0));
		assertEquals(activity.getResources().getColor(R.color.live_sdk_white), colour(adapter, 1));
		assertEquals(Color.RED, colour(adapter, 2));

		// After 123 rows in all, the list holds 101 with the newest last, so the oldest rows are
		// dropped from the front.
		for (int i = 0; i < 120; i++) {
			live().memberText(7, "小明", "m" + i);
		}
		idle();
		assertEquals(101, adapter.getCount());
		assertEquals("m119", row(adapter, 100).getMessage());
	}
}
