package com.eltedor.cmge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Vibrator;
import android.telephony.TelephonyManager;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

/** Jobs 8 and 9: GetImage and GetContent from a local server, and the device helpers. */
public class FetchDeviceTest extends BullFightTestBase {

	static ServerSocket rawServer(String lengthHeader, byte[] body) throws Exception {
		ServerSocket ss = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		Thread t = new Thread(() -> {
			while (!ss.isClosed()) {
				try (Socket s = ss.accept()) {
					InputStream in = s.getInputStream();
					for (int n = 0, c; n < 4 && (c = in.read()) >= 0;) {
						n = c == "\r\n".charAt(n % 2) ? n + 1 : 0;
					}
					OutputStream o = s.getOutputStream();
					o.write(("HTTP/1.1 200 OK\r\n" + lengthHeader + ": " + body.length
							+ "\r\nConnection: close\r\n\r\n").getBytes());
					o.write(body);
				} catch (Exception e) {
				}
			}
		});
		t.setDaemon(true);
		t.start();
		return ss;
	}

	static byte[] read(String f) throws Exception {
		return Files.readAllBytes(new File(f).toPath());
	}

	@Test
	public void getImageWritesTheContextFileAndSavesTheImageOnlyWhenItsSizeIsRead() throws Exception {
		byte[] png = new byte[9000];
		png[8999] = 7;
		ServerSocket exact = rawServer("Content-Length", png), lower = rawServer("content-length", png);
		try {
			BullFight.GetImage("http://127.0.0.1:" + exact.getLocalPort() + "/img/a.png", "第一条", 0);
			assertEquals("第一条", new String(read(BullFight.path + "context1.txt"), StandardCharsets.UTF_8));
			assertArrayEquals(png, read(BullFight.path + "/a.png"));
			BullFight.GetImage("http://127.0.0.1:" + lower.getLocalPort() + "/img/b.png", "x", 2);
			assertEquals("x", new String(read(BullFight.path + "context3.txt")));
			assertEquals(0, read(BullFight.path + "/b.png").length);
		} finally {
			exact.close();
			lower.close();
		}
	}

	@Test
	public void getContentReadsThePageAndWritesItsEmptyFileOnlyWhenNothingWasRead() throws Exception {
		AtomicInteger hits = new AtomicInteger();
		HttpServer s = UpdateExitTest.serve("/", "第一行\n第二行".getBytes(StandardCharsets.UTF_8), hits);
		File f = new File(BullFight.path + "1.txt");
		try {
			String printed = LoginPayTest.out(() -> BullFight.GetContent(UpdateExitTest.url(s, "/news")));
			assertEquals(1, hits.get());
			assertTrue(printed.contains("result/n第一行/n第二行"));
			assertFalse(f.exists());
		} finally {
			s.stop(0);
		}
		BullFight.GetContent(UpdateExitTest.url(s, "/news"));
		assertTrue(f.exists());
		assertEquals(0, f.length());
	}

	@Test
	public void deviceHelpersVibrateGiveTheImeiOpenTheApkAndTheActivity() {
		BullFight.makePhoneVibrate();
		assertEquals(1000, shadowOf(activity.getSystemService(Vibrator.class)).getMilliseconds());
		shadowOf(activity.getSystemService(TelephonyManager.class)).setDeviceId("860000000000042");
		assertEquals("860000000000042", BullFight.getPhoneIMEI());
		BullFight.openApkFile();
		Intent i = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("application/vnd.android.package-archive", i.getType());
		assertEquals("file:///sdcard/klddz1.1.0.apk", i.getDataString());
		assertSame(activity, BullFight.rtnActivity());
	}
}
