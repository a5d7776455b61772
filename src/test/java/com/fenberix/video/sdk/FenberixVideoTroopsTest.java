/*
 * Robolectric tests that drive YunwaVideo's FenberixVideoTroops after BullFight.fenberixLogin has
 * entered room7. Calls go to the service object returned by voice() in BullFightTestBase, which
 * records what the app sent and can act as other room members. Answers come back in one of two
 * ways: as Messages handled by the activity and collected by HandledMessages, or only as log lines
 * of VideoRespondListenerImpl. Delivery goes through the main looper, so each check calls idle()
 * before reading.
 */
package com.fenberix.video.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.SurfaceTexture;
import android.os.Message;
import android.view.Surface;

import com.eltedor.cmge.BullFight;
import com.eltedor.cmge.BullFightTestBase;
import com.eltedor.cmge.HandledMessages;
import com.eltedor.cmge.YunwaVideo;
import com.fenberix.video.constants.DemoConstants;
import com.fenberix.video.constants.WhatType;
import com.fenberix.video.sdk.interfaces.logic.model.InviteUserVideoNotify;
import com.fenberix.video.sdk.interfaces.logic.model.TextMessageNotify;
import com.fenberix.video.sdk.interfaces.logic.model.VideoStateNotify;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The FenberixVideoTroops calls BullFight does not make reach the service and answer back. */
public class FenberixVideoTroopsTest extends BullFightTestBase {
	private FenberixVideoTroops troops;
	private HandledMessages seen;

	@Before
	public void enterRoom() {
		troops = YunwaVideo.fenberixVideoTroops;
		seen = HandledMessages.on(activity);
		BullFight.fenberixLogin("room7");
		// Idling here lets the login answer be handled first, so seen.last() in a test reflects
		// only that test's own calls.
		idle();
	}

	/**
	 * Delivers whatever is pending, then returns the newest handled Message.
	 */
	private Message answer() {
		idle();
		return seen.last();
	}

	private String listenerLog() {
		return ShadowLog.getLogsForTag("VideoRespondListenerImpl").toString();
	}

	private File clip(String name) throws Exception {
		return Files.write(new File(activity.getFilesDir(), name).toPath(), "#!AMR\n0000".getBytes("US-ASCII")).toFile();
	}

	@Test
	public void textsVoiceUploadsAndTheUserListAnswerThroughTheHandler() throws Exception {
		troops.sendTextMessage("9", "hello");
		// An empty text sends nothing and gets no answer: only one what 8 arrives, and sentTexts
		// holds just "hello".
		troops.sendTextMessage("9", "");
		assertEquals(8, answer().what);
		assertEquals(1, seen.count(8));
		assertEquals(Arrays.asList("hello"), voice().sentTexts);
		voice().memberSendsText(9L, null, "hi all", "e");
		Message text = answer();
		assertEquals(9, text.what);
		assertTrue(((TextMessageNotify) text.obj).toString().contains("text=hi all"));

		// 65400 ms is 65 whole seconds, shown as 1'5" (one minute, five seconds). The upload
		// answers what 13 and shows the success toast.
		troops.uploadVoiceMessage(clip("up.amr").getPath(), 65400, "x");
		Message up = answer();
		assertEquals(13, up.what);
		assertTrue(up.obj.toString().contains("voiceDuration=1'5\""));
		assertEquals("语音留言上传成功", ShadowToast.getTextOfLatestToast());
		// A path that does not exist answers what 14, with the error text as obj.
		troops.uploadVoiceMessage("/none.amr", 1000, "x");
		assertEquals(14, answer().what);
		assertEquals("语音文件无法读取", seen.last().obj);

		// The user-list answer reaches no handler, so it is read from the listener's log.
		troops.queryUserList();
		idle();
		assertTrue(listenerLog().contains("onQueryUserListResp : QueryUserListResp [result=0"));
	}

	@Test
	public void theOtherLoginsAnswerWithTheIdTheServiceGives() {
		// Each login answers with a Long user id as obj: the number passed to loginBinding as a
		// string, or the id given to login and thirdAuth. logout answers what 3, and the
		// token-only login answers what 1.
		troops.loginBinding("555", "acc9", false, (byte) 0, 2);
		assertEquals(555L, answer().obj);
		troops.logout();
		assertEquals(3, answer().what);
		troops.login(777L, "tok", "key");
		assertEquals(777L, answer().obj);
		troops.thirdAuth(888L, "open1", "tok", "key", "qq");
		assertEquals(888L, answer().obj);
		troops.login("tok");
		assertEquals(1, answer().what);
		// Logging in again as acc9 answers 555, the id bound to that account earlier, even after
		// the logout and the other logins.
		BullFight.fenberixLogin("acc9");
		assertEquals(555L, answer().obj);
	}

	@Test
	public void videoCallsReachTheServiceAndItsNotificationsComeBack() {
		troops.setVideoSize(320, 240);
		// The report is JSON holding the roomId passed in and the size set just before.
		String report = troops.reportVideo((byte) 3);
		assertTrue(report.contains("\"roomId\":3") && report.contains("\"width\":320,\"height\":240"));
		Surface surface = new Surface(new SurfaceTexture(0));
		// Each setNativeSurface_N must hand the surface to slot N of the service.
		troops.setNativeSurface_0(surface, 640, 480, 2);
		troops.setNativeSurface_1(surface, 640, 480, 2);
		troops.setNativeSurface_2(surface, 640, 480, 2);
		troops.setNativeSurface_3(surface, 640, 480, 2);
		for (int i = 0; i < 4; i++) {
			assertSame(surface, voice().surface(i));
		}

		troops.inviteUserVideo("me", "1", Arrays.asList((byte) 2));
		// Member 2 accepts the invite for room 1. The answer arrives as
		// INVITE_USER_VIDEO_RESP_NOTIFY and carries the accepted flag, the room and the expand
		// text.
		assertTrue(voice().memberAnswersInvite("2", true, "ok"));
		Message resp = answer();
		assertEquals(WhatType.INVITE_USER_VIDEO_RESP_NOTIFY, resp.what);
		assertTrue(resp.obj.toString().contains("accepted=1, roomId=1, expand=ok"));
		voice().memberInvitesVideo("9", "1");
		idle();
		assertTrue(seen.last(WhatType.INVITE_USER_VIDEO_NOTIFY).obj instanceof InviteUserVideoNotify);
		// The service records the answer to member 9's invite as "from->to room r accepted a".
		troops.inviteUserVideoResp("9", "me", (byte) 1, (byte) 1, null);
		assertEquals(Arrays.asList("9->me room 1 accepted 1"), voice().inviteAnswers);
		voice().memberVideoState(9L, "1", (byte) 1);
		idle();
		assertTrue(seen.last(WhatType.VIDEO_STATE_NOTIFY_NOTIFY).obj instanceof VideoStateNotify);
		// manageVideo's argument comes back as arg1 of the USER_VIDEO_MANAGE_NOTIFY message.
		voice().manageVideo(2);
		assertEquals(WhatType.USER_VIDEO_MANAGE_NOTIFY, answer().what);
		assertEquals(2, seen.last().arg1);
		troops.videoStateNotifyReq("1", "9", (byte) 1);
		idle();
		assertTrue(listenerLog().contains("onUsersVideoStateNotify : [TroopsUser"));
	}

	@Test
	public void incomingVoiceIsFetchedAndPlayedOnlyWithAutoPlayAndPlaybackNotPaused() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// With auto-play on but playback paused, an incoming voice still notifies what 10. Yet
		// after 200 ms nothing has been fetched into the cache.
		troops.setAutoPlayVoiceMessage(true);
		troops.setPausePlayAudio(true);
		assertTrue(troops.isPausePlayAudio());
		String url = voice().memberSendsVoice(9L, clip("in.amr").getPath(), 3000, "e");
		assertEquals(10, answer().what);
		Thread.sleep(200);
		assertFalse(new File(DemoConstants.voice_path, url.substring(url.lastIndexOf('/') + 1) + ".amr").exists());

		troops.setPausePlayAudio(false);
		url = voice().memberSendsVoice(9L, clip("in.amr").getPath(), 3000, "e");
		// The cache file is the URL's last segment plus ".amr". Once playback is unpaused, the
		// next voice must be fetched and start playing within about three seconds of polling.
		File cached = new File(DemoConstants.voice_path, url.substring(url.lastIndexOf('/') + 1) + ".amr");
		for (int i = 0; i < 100 && !troops.audioAmrFilePlayService.isPlaying(); i++) {
			idle();
			Thread.sleep(30);
		}
		assertTrue(cached.exists());
		assertTrue(troops.audioAmrFilePlayService.isPlaying());
	}
}
