/*
 * Tests the video controls once the room is entered. It covers the av type the audio and video
 * buttons set on live(), pause and resume, full screen and back, the tap-to-show menu with its
 * timed hide, and the picture painted on the surface while video is off. The @After step undoes
 * full screen and the room login through static BullFight calls, so neither leaks into later
 * tests.
 */
package com.eltedor.cmge;

import static org.junit.Assert.*;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenberix.live.sdk.lib.constants.DemoConstants;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowLooper;

/** The live video controls: audio/video types, full screen, the menu and the video-off picture. */
public class LiveVideoTest extends BullFightTestBase {

	@After
	public void clearStaticFlags() {
		BullFight.minScreen();
		activity.fenberixMeinvLogoutRoom();
		idle();
	}

	private View view(int id) {
		return activity.findViewById(id);
	}

	/**
	 * Clicks, then runs posted work, so the assertions see the result.
	 */
	private void click(int id) {
		view(id).performClick();
		idle();
	}

	private void enterRoom() {
		activity.fenberixBanding();
		idle();
		JavaCallCppShadow.inHundredRoom = true;
		BullFight.fenberixShowView();
		idle();
	}

	@Test
	public void audioAndVideoButtonsFollowTheTypeTableAndPauseResumeKeepIt() {
		enterRoom();
		// Starting with both on, closing audio gives 5, closing video too gives 6, and reopening
		// audio with video still off gives 1. Pausing the activity reports 6 and resuming restores
		// 1; opening video then gives 10.
		click(R.id.live_sdk_btn_close_audio);
		assertEquals(5, live().avType());
		assertEquals(View.GONE, view(R.id.live_sdk_btn_close_audio).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.live_sdk_btn_open_audio).getVisibility());
		click(R.id.live_sdk_btn_close_video);
		assertEquals(6, live().avType());
		assertEquals(View.VISIBLE, view(R.id.live_sdk_btn_open_video).getVisibility());
		click(R.id.live_sdk_btn_open_audio);
		assertEquals(1, live().avType());
		assertEquals(View.VISIBLE, view(R.id.live_sdk_btn_close_audio).getVisibility());
		controller.pause();
		assertEquals(6, live().avType());
		controller.resume();
		assertEquals(1, live().avType());
		click(R.id.live_sdk_btn_open_video);
		assertEquals(10, live().avType());
		assertEquals(View.GONE, view(R.id.live_sdk_btn_open_video).getVisibility());
	}

	@Test
	public void maxMinAndMinScreenSwitchLayoutsAndMenuHidesAfterFiveSecondsOrSecondTap() {
		enterRoom();
		View surface = view(R.id.live_sdk_surface_view);
		View chat = (View) view(R.id.live_sdk_list_chat_message).getParent();
		RelativeLayout.LayoutParams small = (RelativeLayout.LayoutParams) surface.getLayoutParams();
		// Max screen sizes the surface to four fifths of the width and the full height, hides the
		// chat and calls the full-screen hook once. Min screen restores the very same params
		// object, so the small layout is kept rather than rebuilt.
		click(R.id.live_sdk_btn_max_video);
		assertTrue(BullFight.isFullScreen());
		assertEquals(activity.getScreenWidth() * 4 / 5, surface.getLayoutParams().width);
		assertEquals(activity.getScreenHeight(), surface.getLayoutParams().height);
		assertEquals(View.GONE, chat.getVisibility());
		assertEquals(1, JavaCallCppShadow.videoFullCount);
		click(R.id.live_sdk_btn_min_video);
		assertFalse(BullFight.isFullScreen());
		assertSame(small, surface.getLayoutParams());
		assertEquals(View.VISIBLE, chat.getVisibility());
		assertEquals(1, JavaCallCppShadow.videoBackCount);
		// The static minScreen undoes full screen just as the button does, and counts another back
		// call.
		click(R.id.live_sdk_btn_max_video);
		BullFight.minScreen();
		idle();
		assertFalse(BullFight.isFullScreen());
		assertSame(small, surface.getLayoutParams());
		assertEquals(View.VISIBLE, chat.getVisibility());
		assertEquals(View.VISIBLE, view(R.id.live_sdk_btn_max_video).getVisibility());
		assertEquals(2, JavaCallCppShadow.videoBackCount);

		View menu = view(R.id.live_sdk_layout_menu);
		// Five seconds pass first, so any earlier hide timer has fired before the menu checks
		// start.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		// A surface tap shows the menu, which hides exactly 5000 ms later: still shown at 4900 ms,
		// gone at 5000 ms.
		click(R.id.live_sdk_surface_view);
		assertEquals(View.VISIBLE, menu.getVisibility());
		ShadowLooper.idleMainLooper(4900, TimeUnit.MILLISECONDS);
		assertEquals(View.VISIBLE, menu.getVisibility());
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertEquals(View.GONE, menu.getVisibility());
		// A second tap within three seconds hides the menu at once. The next tap shows it again,
		// and 2500 ms later it must still be visible, past the moment the first show's timer would
		// have hidden it.
		click(R.id.live_sdk_surface_view);
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		click(R.id.live_sdk_surface_view);
		assertEquals(View.GONE, menu.getVisibility());
		click(R.id.live_sdk_surface_view);
		ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
		assertEquals(View.VISIBLE, menu.getVisibility());
	}

	@Test
	public void videoOffPaintsCachedOrDownloadedPictureAndVideoOnClearsIt() throws Exception {
		enterRoom();
		View surface = view(R.id.live_sdk_surface_view);
		// Strict decoding, so only a real image yields a BitmapDrawable.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// Writes a real 4x3 PNG under DemoConstants.path with the name given to videoOff, so it is
		// painted from disk.
		ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_ARGB), "png", png);
		File dir = new File(DemoConstants.path);
		dir.mkdirs();
		Files.write(new File(dir, "cached.png").toPath(), png.toByteArray());
		assertTrue(live().videoOff("cached.png"));
		idle();
		assertTrue(surface.getBackground() instanceof BitmapDrawable);
		// Video on clears the surface background to null.
		assertTrue(live().videoOn());
		idle();
		assertNull(surface.getBackground());

		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Every path returns the same PNG, so the fresh.png request under /res/ succeeds.
		server.createContext("/", x -> {
			x.sendResponseHeaders(200, png.size());
			x.getResponseBody().write(png.toByteArray());
			x.close();
		});
		server.start();
		try {
			live().setResourceUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/res/");
			assertTrue(live().videoOff("fresh.png"));
			// Polls up to 50 times at 100 ms intervals for the downloaded picture, idling each
			// time to run the posted paint.
			for (int i = 0; i < 50 && surface.getBackground() == null; i++) {
				Thread.sleep(100);
				idle();
			}
			assertTrue(surface.getBackground() instanceof BitmapDrawable);
			// The downloaded picture is also saved to disk under the same name.
			assertTrue(new File(dir, "fresh.png").isFile());
		} finally {
			server.stop(0);
		}
	}
}
