/*
 * Checks BullFight.updateMyApk against a local HttpServer, the double-press exit check, and where
 * the back key goes. serve() answers one path with a fixed body and counts the hits, and url()
 * builds the address from the port the server was given. The download runs off the main thread, so
 * the test polls until the game is told the update is over. The back-key test switches
 * JavaCallCppShadow.inHundredRoom and adds web history to reach each branch.
 */
package com.eltedor.cmge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The app update, and the exit and back keys. */
public class UpdateExitTest extends BullFightTestBase {

	static HttpServer serve(String path, byte[] body, AtomicInteger hits) throws Exception {
		// Port 0 lets the system pick a free port, which url() later reads back.
		HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		s.createContext(path, x -> {
			hits.incrementAndGet();
			// Under HttpServer's contract a length of -1 means no response body, so an empty body
			// is sent that way rather than as 0, which would mean chunked.
			x.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
			x.getResponseBody().write(body);
			x.close();
		});
		s.start();
		return s;
	}

	static String url(HttpServer s, String path) {
		return "http://127.0.0.1:" + s.getAddress().getPort() + path;
	}

	@Test
	public void updateAsksThenNoDownloadsNothingAndYesDownloadsInstallsAndTellsTheGame() throws Exception {
		AtomicInteger hits = new AtomicInteger();
		HttpServer s = serve("/game.apk", new byte[50000], hits);
		try {
			BullFight.updateMyApk(url(s, "/game.apk"), "修复问题");
			idle();
			AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("修复问题", shadowOf(notice).getMessage().toString());
			// Declining only dismisses the notice; the latest dialog stays the same, so no
			// download dialog was opened.
			notice.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			idle();
			assertFalse(notice.isShowing());
			assertSame(notice, ShadowAlertDialog.getLatestAlertDialog());

			BullFight.updateMyApk(url(s, "/game.apk"), "新版本");
			idle();
			notice = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("新版本", shadowOf(notice).getMessage().toString());
			notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			idle();
			AlertDialog down = ShadowAlertDialog.getLatestAlertDialog();
			ProgressBar bar = down.findViewById(R.id.progress);
			assertNotNull(bar);
			// Polls up to 100 times at 50 ms (about five seconds) until the downloader reports
			// back through updateCancelledCount.
			for (int i = 0; i < 100 && JavaCallCppShadow.updateCancelledCount == 0; i++) {
				Thread.sleep(50);
				idle();
			}
			assertEquals(1, hits.get());
			assertEquals(100, bar.getProgress());
			assertFalse(down.isShowing());
			assertEquals(1, JavaCallCppShadow.updateCancelledCount);
			// The install intent points at the downloaded file, whose 50000 bytes match the body
			// served.
			Intent i = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, i.getAction());
			assertEquals("application/vnd.android.package-archive", i.getType());
			assertEquals(50000, new File(i.getData().getPath()).length());
		} finally {
			s.stop(0);
		}
	}

	@Test
	public void isAppExitWantsASecondPressWithinTwoSeconds() throws Exception {
		// The first press returns 0 and shows the toast, a second press within two seconds returns
		// 1, and after 2.1 seconds the count starts again at 0.
		assertEquals(0, BullFight.isAppExit());
		idle();
		assertEquals("再按一次退出游戏", ShadowToast.getTextOfLatestToast());
		assertEquals(1, BullFight.isAppExit());
		Thread.sleep(2100);
		assertEquals(0, BullFight.isAppExit());
	}

	@Test
	public void backKeyGoesToTheGameInTheHundredRoomElseToTheWebView() {
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		JavaCallCppShadow.inHundredRoom = true;
		// In the hundred room the key is consumed and passed to the game; outside it, with no web
		// page, onKeyDown returns false.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals(1, JavaCallCppShadow.backKeyCount);
		JavaCallCppShadow.inHundredRoom = false;
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		activity.openWebView("http://127.0.0.1/a", 0);
		WebView w = activity.m_webView;
		shadowOf(w).pushEntryToHistory("http://127.0.0.1/a");
		shadowOf(w).pushEntryToHistory("http://127.0.0.1/b");
		// With two history entries the key goes back one page; with none left it removes and
		// destroys the WebView and returns false without telling the game.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals(1, shadowOf(w).getGoBackInvocations());
		assertNotNull(w.getParent());
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertNull(w.getParent());
		assertTrue(shadowOf(w).wasDestroyCalled());
		assertEquals(1, JavaCallCppShadow.backKeyCount);
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
