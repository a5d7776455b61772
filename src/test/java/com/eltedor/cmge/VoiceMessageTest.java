/*
 * Drives the live chat's hold-to-talk button with touch events and Robolectric's looper clock,
 * then inspects the recording panel, its countdown, the chat list and the adapter's private
 * player. soundOn runs before each test: it records handled messages, gives every media file 1000
 * ms of length and switches the input to voice. microphoneBack resets MicrophoneShadow's static
 * fields, which would otherwise carry into the next test. bind() sets the native user id and token
 * so that uploads succeed; handled message 35 marks a sent clip and 36 a failed upload.
 */
package com.eltedor.cmge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenberix.live.sdk.lib.adapter.ChatMessageAdapter;
import com.fenberix.live.sdk.lib.constants.DemoConstants;
import com.fenberix.live.sdk.lib.model.ChatMessage;
import com.fenberix.live.sdk.media.voice.AudioAmrFilePlayService;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Voice messages in the live chat, recorded with the talk button and played from their rows. */
public class VoiceMessageTest extends BullFightTestBase {

	private HandledMessages seen;

	@Before
	public void soundOn() {
		seen = HandledMessages.on(activity);
		// Every clip reports 1000 ms, so playback ends after one second of looper time.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		activity.findViewById(R.id.live_sdk_btn_voice).performClick();
	}

	@After
	public void microphoneBack() {
		MicrophoneShadow.bytesPerSecond = 1600;
		MicrophoneShadow.busy = false;
	}

	private View talk() {
		return activity.findViewById(R.id.live_sdk_btn_send_voice);
	}

	private void touch(int action) {
		// The arguments are downTime, eventTime, action, x, y and metaState; only the action
		// matters to the button.
		talk().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
	}

	private void hold(long millis) {
		touch(MotionEvent.ACTION_DOWN);
		// Advancing the main looper's clock lets the countdown and recording timers fire as if the
		// button were held for that long.
		ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
		touch(MotionEvent.ACTION_UP);
	}

	private boolean panelShown() {
		// The recording panel is the parent view of the countdown text.
		return ((View) activity.findViewById(R.id.live_sdk_txt_record_time).getParent()).getVisibility() == View.VISIBLE;
	}

	private String countdown() {
		return ((TextView) activity.findViewById(R.id.live_sdk_txt_record_time)).getText().toString();
	}

	private ListView list() {
		return (ListView) activity.findViewById(R.id.live_sdk_list_chat_message);
	}

	private TextView voiceRow(int position) {
		return (TextView) list().getAdapter().getView(position, null, list()).findViewById(R.id.live_sdk_btn_voice_left);
	}

	private AudioAmrFilePlayService player() throws Exception {
		// The adapter has no accessor for its player, so the private field is read by reflection.
		Field field = ChatMessageAdapter.class.getDeclaredField("audioAmrFilePlayService");
		field.setAccessible(true);
		return (AudioAmrFilePlayService) field.get(list().getAdapter());
	}

	private static int icon(TextView row) {
		// The resource id of the left compound drawable tells which icon the row shows.
		return shadowOf(row.getCompoundDrawables()[0]).getCreatedFromResId();
	}

	private void bind() {
		JavaCallCppShadow.userId = 12;
		JavaCallCppShadow.token = 345;
		activity.fenberixBanding();
		idle();
	}

	@Test
	public void heldClipIsSentListedWithItsDurationAndPlaysFromItsRow() throws Exception {
		bind();
		touch(MotionEvent.ACTION_DOWN);
		assertTrue(panelShown());
		// After 5.5 s the countdown reads 55 (counting down from 60), and the listed length is 5
		// seconds because the half second is dropped.
		ShadowLooper.idleMainLooper(5500, TimeUnit.MILLISECONDS);
		assertEquals("55秒", countdown());
		touch(MotionEvent.ACTION_UP);
		assertFalse(panelShown());
		idle();
		assertEquals(35, seen.last().what);
		assertTrue(((ChatMessage) list().getAdapter().getItem(0)).getIsMine());
		TextView row = voiceRow(0);
		assertEquals("5\"", row.getText().toString());
		String url = (String) seen.last().obj;
		// The clip is cached in voice_path under the last segment of its uploaded URL plus ".amr".
		File cached = new File(DemoConstants.voice_path, url.substring(url.lastIndexOf('/') + 1) + ".amr");

		row.performClick();
		// Download and playback run off the main thread, so this polls up to 100 times at 30 ms
		// each.
		for (int i = 0; i < 100 && !player().isPlaying(); i++) {
			idle();
			Thread.sleep(30);
		}
		assertTrue(cached.length() > 8000);
		assertTrue(player().isPlaying());
		// One second matches the reported length, so playback ends and the row returns to the wave
		// icon.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertFalse(player().isPlaying());
		assertEquals(R.drawable.live_sdk_sound_wave, icon(row));

		row.performClick();
		assertTrue(player().isPlaying());
		// A click while playing stops playback.
		row.performClick();
		assertFalse(player().isPlaying());
		assertEquals(R.drawable.live_sdk_sound_wave, icon(row));

		row.performClick();
		assertTrue(player().isPlaying());
		TelephonyManager phone = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		// A ringing call stops playback from another thread, hence the polling.
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
		for (int i = 0; i < 100 && player().isPlaying(); i++) {
			Thread.sleep(30);
		}
		assertFalse(player().isPlaying());
	}

	@Test
	public void shortOrEmptyClipsOnlyToastAtMostOnceASecond() {
		hold(500);
		idle();
		assertEquals("录音时间太短！", ShadowToast.getTextOfLatestToast());
		MicrophoneShadow.bytesPerSecond = 0;
		// With bytesPerSecond at 0 the two-second clip is empty; across both holds only one toast
		// appears and no sent or failed message is handled.
		hold(2000);
		idle();
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(0, seen.count(35) + seen.count(36));
	}

	@Test
	public void aFailedStartOrAnInstantStopLeavesTheMicrophoneUsable() {
		bind();
		// A busy microphone makes the start fail; the instant press that follows is still reported
		// as too short, and a normal hold afterwards sends exactly one clip.
		MicrophoneShadow.busy = true;
		hold(2000);
		MicrophoneShadow.busy = false;
		touch(MotionEvent.ACTION_DOWN);
		touch(MotionEvent.ACTION_UP);
		idle();
		assertEquals("录音时间太短！", ShadowToast.getTextOfLatestToast());
		hold(2000);
		idle();
		assertEquals(1, seen.count(35));
	}

	@Test
	public void pressesWaitWhileAnUploadRunsAndAFailedUploadEndsTheWait() {
		// Without bind the upload fails; a press while it runs only shows a wait toast, and once
		// message 36 is handled the next press opens the panel again.
		hold(2000);
		touch(MotionEvent.ACTION_DOWN);
		assertEquals("语音还在上传中，请稍后再试.", ShadowToast.getTextOfLatestToast());
		assertFalse(panelShown());
		touch(MotionEvent.ACTION_UP);
		idle();
		assertEquals(36, seen.last().what);
		touch(MotionEvent.ACTION_DOWN);
		assertTrue(panelShown());
	}

	@Test
	public void theCountdownEndsAtZeroAndTheLongestClipIsSentOnceWhileHeld() {
		bind();
		touch(MotionEvent.ACTION_DOWN);
		// Holding for 65 s stops the countdown at 0, hides the panel and sends one clip of 60
		// seconds; the later release sends nothing more.
		ShadowLooper.idleMainLooper(65, TimeUnit.SECONDS);
		assertEquals("0秒", countdown());
		assertFalse(panelShown());
		assertEquals(1, seen.count(35));
		assertEquals("60\"", voiceRow(0).getText().toString());
		touch(MotionEvent.ACTION_UP);
		idle();
		assertEquals(1, seen.count(35));
		hold(500);
		assertEquals("录音时间太短！", ShadowToast.getTextOfLatestToast());
	}
}
