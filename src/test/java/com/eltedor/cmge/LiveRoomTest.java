/*
 * Covers the room lifecycle driven from the game through BullFight's static calls.
 * fenberixShowView logs into a room only when JavaCallCppShadow reports the hundred room,
 * fenberixHideView logs out and slides the overlay away, and the service's gag, ungag and kick
 * notices reach the user as toasts or an alert. Tests bind first so a token exists, and idle after
 * each step so posted work runs before the assertions.
 */
package com.eltedor.cmge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Matrix;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The live room shown and hidden from the game, and what the service does to the member in it. */
public class LiveRoomTest extends BullFightTestBase {

	/**
	 * Token 7 gives the binding a non-empty token.
	 */
	private void bind() {
		JavaCallCppShadow.token = 7;
		activity.fenberixBanding();
		idle();
	}

	private View view(int id) {
		return activity.findViewById(id);
	}

	@Test
	public void showLogsIntoPlayListRoomOnlyInHundredRoomAndHideLogsOutAndSlidesAway() {
		bind();
		SurfaceView surface = (SurfaceView) view(R.id.live_sdk_surface_view);
		View chat = (View) view(R.id.live_sdk_list_chat_message).getParent();
		View overlay = (View) surface.getParent();
		// Outside the hundred room, show logs into no room, keeps the chat hidden and leaves the
		// surface unclickable.
		BullFight.fenberixShowView();
		idle();
		assertNull(live().roomId());
		assertEquals(View.GONE, chat.getVisibility());
		assertFalse(surface.isClickable());

		JavaCallCppShadow.inHundredRoom = true;
		BullFight.fenberixShowView();
		idle();
		assertEquals(Long.valueOf(1001), live().roomId());
		assertEquals(View.VISIBLE, chat.getVisibility());
		assertTrue(surface.isClickable());
		assertEquals("登录房间成功.", ShadowToast.getTextOfLatestToast());
		// The live service is handed the surface view's own Surface.
		assertSame(surface.getHolder().getSurface(), live().surface());

		// The menu is made visible first, to prove that hiding sets it back to gone.
		view(R.id.live_sdk_layout_menu).setVisibility(View.VISIBLE);
		BullFight.fenberixHideView();
		idle();
		assertNull(live().roomId());
		assertEquals(View.GONE, view(R.id.live_sdk_layout_menu).getVisibility());
		assertEquals(View.GONE, surface.getVisibility());
		assertEquals(View.GONE, overlay.getVisibility());
		// The overlay's first animation is a translation that has ended. Sampling it 1000 ms after
		// its start gives the final offset, which must be minus half the screen width within one
		// pixel.
		Animation slide = shadowOf(overlay).getAnimations().get(0);
		assertTrue(slide instanceof TranslateAnimation && slide.hasEnded());
		Transformation t = new Transformation();
		slide.getTransformation(slide.getStartTime() + 1000, t);
		float[] m = new float[9];
		t.getMatrix().getValues(m);
		assertEquals(-activity.getScreenWidth() / 2, m[Matrix.MTRANS_X], 1);
	}

	@Test
	public void roomBeforePlayListIs781AndUnknownRoomAndLeftHundredRoomAreHandled() {
		// Running just two main-looper tasks after binding, instead of idling, makes show happen
		// earlier in the bind sequence; the test expects room 781 in that case.
		JavaCallCppShadow.inHundredRoom = true;
		activity.fenberixBanding();
		shadowOf(Looper.getMainLooper()).runOneTask();
		shadowOf(Looper.getMainLooper()).runOneTask();
		BullFight.fenberixShowView();
		idle();
		assertEquals(Long.valueOf(781), live().roomId());

		// A login to a room id the service does not have yields a failure toast naming that id.
		activity.fenberixLive.loginRoom(5L);
		idle();
		assertEquals("登录房间失败 : 房间不存在: 5", ShadowToast.getTextOfLatestToast());

		// The flag is cleared after show is called but before its posted work runs; the test
		// expects the success toast and yet no room.
		BullFight.fenberixShowView();
		JavaCallCppShadow.inHundredRoom = false;
		idle();
		assertEquals("登录房间成功.", ShadowToast.getTextOfLatestToast());
		assertNull(live().roomId());
	}

	@Test
	public void gagUngagLogoutResetsFlagsAndKickDialogFinishes() {
		bind();
		JavaCallCppShadow.inHundredRoom = true;
		// Logs in through fenberixMeinvLoginRoom, so the service's gag and ungag are each
		// announced by a toast.
		activity.fenberixMeinvLoginRoom();
		idle();
		assertTrue(live().gag("spam"));
		idle();
		assertEquals("亲，您已经被禁言了.", ShadowToast.getTextOfLatestToast());
		assertTrue(live().ungag());
		idle();
		assertEquals("亲，您的禁言已经被取消了.", ShadowToast.getTextOfLatestToast());

		// Closing video gives av type 1. After logout, the audio button still sets type 5 on the
		// service.
		view(R.id.live_sdk_btn_close_video).performClick();
		idle();
		assertEquals(1, live().avType());
		activity.fenberixMeinvLogoutRoom();
		idle();
		assertNull(live().roomId());
		view(R.id.live_sdk_btn_close_audio).performClick();
		assertEquals(5, live().avType());
		view(R.id.live_sdk_btn_open_audio).performClick();

		activity.fenberixMeinvLoginRoom();
		idle();
		assertEquals(View.VISIBLE, ((View) view(R.id.live_sdk_surface_view).getParent()).getVisibility());
		// A kick shows an alert; the activity keeps running until the alert's positive button is
		// pressed, which finishes it.
		assertTrue(live().kick("bye"));
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("亲，您已经被管理员踢出了房间.", shadowOf(dialog).getMessage());
		assertFalse(activity.isFinishing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());
	}
}
