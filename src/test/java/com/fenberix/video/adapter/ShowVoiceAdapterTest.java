/*
 * Robolectric tests of ShowVoiceAdapter: getView must lay out text rows and voice rows
 * differently, and a tap on a voice button must copy the clip into DemoConstants.voice_path before
 * playing it. message builds the ChatMessage rows, and player reads the adapter's private player
 * so the tests can poll isPlaying. The fetch runs off the main thread and playback is posted back,
 * so the tests alternate idling the main looper with short sleeps. ShadowMediaPlayer gives every
 * source a one-second duration, so the end of playback can be reached by advancing looper time.
 */
package com.fenberix.video.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.eltedor.cmge.IconServer;
import com.eltedor.cmge.R;
import com.fenberix.live.sdk.media.voice.AudioAmrFilePlayService;
import com.fenberix.video.constants.DemoConstants;
import com.fenberix.video.constants.MessageType;
import com.fenberix.video.model.ChatMessage;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The voice-troops chat list shows text and voice rows, and a tap plays the clip. */
@RunWith(RobolectricTestRunner.class)
public class ShowVoiceAdapterTest {

	private static ChatMessage message(MessageType type, String id, String text, String url, String duration) {
		ChatMessage m = new ChatMessage();
		m.setMessageType(type);
		m.setFenberixId(id);
		m.setText(text);
		m.setVoiceUrl(url);
		m.setVoiceDuration(duration);
		return m;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Reads the private field by name, so renaming audioAmrFilePlayService in ShowVoiceAdapter
	 * makes getDeclaredField throw NoSuchFieldException here.
	 */
	private static AudioAmrFilePlayService player(ShowVoiceAdapter adapter) throws Exception {
		Field field = ShowVoiceAdapter.class.getDeclaredField("audioAmrFilePlayService");
		field.setAccessible(true);
		return (AudioAmrFilePlayService) field.get(adapter);
	}

	@Test
	public void textAndVoiceRowsShowAndATapFetchesThenPlaysTheClip() throws Exception {
		// MediaInfo(1000, 0) gives each data source a 1000 ms duration and no preparation delay.
		// The one-second idle further down depends on that duration.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Context context = RuntimeEnvironment.getApplication();
		File clip = new File(context.getFilesDir(), "clip7.amr");
		// The clip's file: URI becomes the voice URL, so the fetch reads a local file and needs no
		// server.
		Files.write(clip.toPath(), "#!AMR\n0000".getBytes("US-ASCII"));
		ShowVoiceAdapter adapter = new ShowVoiceAdapter(context, new LinkedList<ChatMessage>(Arrays.asList(
				message(MessageType.TXT_MSG, "42", "hi", null, null),
				message(MessageType.VOICE_MSG, "7", null, clip.toURI().toString(), "3\""))));
		View textRow = adapter.getView(0, null, null);
		assertEquals("42:", text(textRow, R.id.live_sdk_txt_nickname_left));
		assertEquals("hi", text(textRow, R.id.live_sdk_txt_message_left));
		// Text rows hide the voice button; voice rows in turn hide the message text and show the
		// duration string as given.
		assertEquals(View.GONE, textRow.findViewById(R.id.live_sdk_btn_voice_left).getVisibility());
		View voiceRow = adapter.getView(1, null, null);
		assertEquals("7:", text(voiceRow, R.id.live_sdk_txt_nickname_left));
		assertEquals(View.GONE, voiceRow.findViewById(R.id.live_sdk_txt_message_left).getVisibility());
		TextView voice = (TextView) voiceRow.findViewById(R.id.live_sdk_btn_voice_left);
		assertEquals("3\"", voice.getText().toString());

		AudioAmrFilePlayService player = player(adapter);
		// The cached name is the URL's last segment plus ".amr", so "clip7.amr" becomes
		// "clip7.amr.amr". Deleting it makes the first tap fetch.
		File cached = new File(DemoConstants.voice_path, "clip7.amr.amr");
		cached.delete();
		voice.performClick();
		// Up to 100 rounds of 30 ms, about three seconds, for the fetch to finish and its posted
		// play to run.
		for (int i = 0; i < 100 && !player.isPlaying(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(30);
		}
		assertTrue(player.isPlaying());
		assertEquals(clip.length(), cached.length());
		// One second of looper time reaches the 1000 ms duration, so playback completes and the
		// button's left drawable goes back to live_sdk_sound_wave.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertFalse(player.isPlaying());
		assertEquals(R.drawable.live_sdk_sound_wave, shadowOf(voice.getCompoundDrawables()[0]).getCreatedFromResId());
		// With the source file gone, the next tap can only play the cached copy, and it starts at
		// once with no idling. A tap while playing stops it.
		clip.delete();
		voice.performClick();
		assertTrue(player.isPlaying());
		voice.performClick();
		assertFalse(player.isPlaying());
	}

	@Test
	public void twoTapsBeforeTheClipArrivesFetchAndPlayItOnce() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		try (IconServer server = new IconServer(true)) {
			ShowVoiceAdapter adapter = new ShowVoiceAdapter(RuntimeEnvironment.getApplication(), new LinkedList<ChatMessage>(
					Arrays.asList(message(MessageType.VOICE_MSG, "7", null, server.url() + "clip9", "2\""))));
			// For the URL ending "clip9" the cached file is "clip9.amr"; removing it makes the
			// taps fetch.
			new File(DemoConstants.voice_path, "clip9.amr").delete();
			View voice = adapter.getView(0, null, null).findViewById(R.id.live_sdk_btn_voice_left);
			voice.performClick();
			voice.performClick();
			// Waits until the server holds at least one request, then leaves 200 ms for a second
			// request to show up before opening the gate. After that, paths must list /clip9 just
			// once.
			assertTrue(IconServer.await(() -> server.waiting.get() >= 1));
			Thread.sleep(200);
			server.gate.countDown();
			AudioAmrFilePlayService player = player(adapter);
			assertTrue(IconServer.await(player::isPlaying));
			assertEquals(Arrays.asList("/clip9"), server.paths);
		}
	}
}
