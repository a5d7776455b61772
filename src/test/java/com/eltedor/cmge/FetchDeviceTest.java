/*
 * Tests that BullFight.GetImage and GetContent fetch from an in-process JDK HttpServer, started
 * through UpdateExitTest.serve, and write what they get under BullFight.path. It also tests that
 * the static device helpers act on the activity's Robolectric-shadowed services. Each fetch test
 * stops its server in a finally block, so the port is freed even when an assertion fails.
 */
package com.eltedor.cmge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Vibrator;
import android.telephony.TelephonyManager;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

/** GetImage and GetContent from a local server, and the device helpers. */
public class FetchDeviceTest extends BullFightTestBase {

	/**
	 * Reads a whole file by path, so the tests can compare what the code under test wrote to disk.
	 */
	static byte[] read(String f) throws Exception {
		return Files.readAllBytes(new File(f).toPath());
	}

	@Test
	public void getImageWritesTheContextFileAndSavesTheImageSizedByALowerCaseHeader() throws Exception {
		// 9000 bytes with a nonzero last byte, so a download that is cut short or zero-filled at
		// the end fails the array comparison.
		byte[] png = new byte[9000];
		png[8999] = 7;
		// The JDK's server sends "Content-length".
		HttpServer s = UpdateExitTest.serve("/img/a.png", png, new AtomicInteger());
		try {
			// The text is expected in context1.txt under BullFight.path. The image keeps the last
			// segment of its URL, so /img/a.png is saved as a.png.
			BullFight.GetImage(UpdateExitTest.url(s, "/img/a.png"), "第一条", 0);
			assertEquals("第一条", new String(read(BullFight.path + "context1.txt"), StandardCharsets.UTF_8));
			assertArrayEquals(png, read(BullFight.path + "/a.png"));
		} finally {
			s.stop(0);
		}
	}

	@Test
	public void getContentSavesTheFetchedLinesJoinedByNewlines() throws Exception {
		AtomicInteger hits = new AtomicInteger();
		// Registered at "/" so that the "/news" request below still matches this context; hits
		// counts requests to prove there is exactly one fetch.
		HttpServer s = UpdateExitTest.serve("/", "line one\nline two\nline three\n".getBytes(), hits);
		try {
			BullFight.GetContent(UpdateExitTest.url(s, "/news"));
			assertEquals(1, hits.get());
			// The body's trailing newline is absent from the file, so the lines are rejoined with
			// separators only between them.
			assertEquals("line one\nline two\nline three", new String(read(BullFight.path + "1.txt")));
		} finally {
			s.stop(0);
		}
	}

	@Test
	public void deviceHelpersVibrateGiveTheImeiOpenTheApkAndTheActivity() {
		BullFight.makePhoneVibrate();
		// makePhoneVibrate must request a 1000 ms vibration on the shadowed Vibrator.
		assertEquals(1000, shadowOf(activity.getSystemService(Vibrator.class)).getMilliseconds());
		shadowOf(activity.getSystemService(TelephonyManager.class)).setDeviceId("860000000000042");
		assertEquals("860000000000042", BullFight.getPhoneIMEI());
		BullFight.openApkFile();
		// openApkFile must start a VIEW intent with the package-archive type for a fixed sdcard
		// path.
		Intent i = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("application/vnd.android.package-archive", i.getType());
		assertEquals("file:///sdcard/klddz1.1.0.apk", i.getDataString());
		assertSame(activity, BullFight.rtnActivity());
	}
}
