/*
 * Calls BullFight's static voice-room entry points as the native game does and checks the messages
 * the activity handles, the voice() and live() records, and the troops heartbeat alarm. The first
 * test runs one room session in order: login, heartbeat, winning the mic, talking, giving the mic
 * back, losing it to another member, closing audio, logout, then pause and resume. The second test
 * counts retries of a refused login. troopsHeartbeat() finds the scheduled alarm whose
 * PendingIntent action is BEAT, or returns null.
 */
package com.eltedor.cmge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Message;
import android.os.SystemClock;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

/** The voice room and its mic, as the game's native side calls them. */
public class VoiceRoomTest extends BullFightTestBase {

	private static final String BEAT = "video.troops.sdk.troops.heartbeat";

	private ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
	}

	private ShadowAlarmManager.ScheduledAlarm troopsHeartbeat() {
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
			if (BEAT.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
				return alarm;
			}
		}
		return null;
	}

	@Test
	public void loginWinsTheMicHearsTheSpeakerGivesItBackAndLogsOut() {
		HandledMessages seen = HandledMessages.on(activity);
		// The login is recorded as "room7/-56": chair 200 appears as -56, the value 200 takes as a
		// signed byte (200 − 256).
		JavaCallCppShadow.chairId = 200;
		JavaCallCppShadow.userId = 42;
		BullFight.fenberixLogin("room7");
		idle();
		assertEquals(Arrays.asList("room7/-56"), voice().logins);
		assertEquals(1, seen.last().what);
		assertEquals(voice().fenberixId(), seen.last().obj);
		assertTrue(BullFight.isEnterVideoRoom());
		// The heartbeat repeats every 300000 ms, five minutes; firing it once records one beat.
		assertEquals(300000L, troopsHeartbeat().interval);
		alarms().fireAlarm(troopsHeartbeat());
		idle();
		assertEquals(1, (int) voice().heartbeats.get(BEAT));

		BullFight.getMic();
		idle();
		Message mic = seen.last();
		// Message 5 with "1" and arg1 0 means the mic was won; a nonzero arg1 later means another
		// member holds it.
		assertEquals(5, mic.what);
		assertEquals("1", mic.obj);
		assertEquals(0, mic.arg1);
		assertEquals(1, JavaCallCppShadow.micWonCount);
		assertTrue(voice().talk(voice().fenberixId()));
		idle();
		assertEquals(16, seen.last().what);
		assertEquals("42isOnMicNow", JavaCallCppShadow.onMicName);

		long before = SystemClock.uptimeMillis();
		BullFight.getMicOver();
		// getMicOver blocks the calling thread for at least 1000 ms before the release message is
		// handled.
		assertTrue(SystemClock.uptimeMillis() - before >= 1000);
		idle();
		assertEquals("0", seen.last().obj);
		assertFalse(voice().talk(voice().fenberixId()));
		assertTrue(voice().memberTakesMic(7L, "7isOnMicNow"));
		BullFight.getMic();
		idle();
		assertTrue(seen.last().arg1 != 0);
		assertEquals("哎呦，麦克风给别人抢了，咱再来一次！", ShadowToast.getTextOfLatestToast());
		assertEquals(1, JavaCallCppShadow.micWonCount);
		voice().talk(7L);
		idle();
		assertEquals("7isOnMicNow", JavaCallCppShadow.onMicName);

		activity.findViewById(R.id.live_sdk_btn_close_audio).performClick();
		// Closing audio sets avType 5; after logout, resume restores 10, and pause and resume
		// toggle isPausePlayAudio.
		assertEquals(5, live().avType());
		BullFight.fenberixLogout();
		idle();
		assertEquals(3, seen.last().what);
		assertNull(voice().room());
		assertNull(troopsHeartbeat());
		controller.pause();
		assertTrue(voice().isPausePlayAudio());
		controller.resume();
		assertFalse(voice().isPausePlayAudio());
		assertEquals(10, live().avType());
	}

	@Test
	public void refusedLoginIsTriedThreeTimesMoreThenTheCountStartsAgain() {
		HandledMessages seen = HandledMessages.on(activity);
		// An empty room id is refused: one attempt plus three retries, each handled as message 2,
		// and a second call counts four again.
		BullFight.fenberixLogin("");
		idle();
		assertEquals(4, voice().logins.size());
		assertEquals(4, seen.count(2));
		assertFalse(BullFight.isEnterVideoRoom());
		BullFight.fenberixLogin("");
		idle();
		assertEquals(8, voice().logins.size());
	}
}
