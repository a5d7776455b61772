// Stand-in for the phone's microphone under Robolectric: MediaRecorder writes what it hears into its output file.
package com.eltedor.cmge;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaRecorder;

/**
 * A recording writes an AMR file of bytesPerSecond bytes a second of the (fake) clock into the
 * output path when it stops. As on a phone, reaching the maximum duration tells the info listener
 * MEDIA_RECORDER_INFO_MAX_DURATION_REACHED on the looper that started the recording, a stop in the
 * same instant as the start fails (and so does a later stop), and a busy microphone fails start.
 */
@Implements(MediaRecorder.class)
public class MicrophoneShadow extends ShadowMediaRecorder {
	/** What the microphone gives a second (AMR-NB 12.2 kbit/s); 0 is a dead microphone: the file stays empty */
	public static int bytesPerSecond = 1600;
	/** Another app holds the microphone */
	public static boolean busy;

	@RealObject
	private MediaRecorder recorder;
	private Handler handler;
	private long startedAt = -1;
	private final Runnable maxReached = new Runnable() {
		@Override
		public void run() {
			if (getInfoListener() != null) {
				getInfoListener().onInfo(recorder, MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED, 0);
			}
		}
	};

	@Implementation
	@Override
	protected void start() {
		if (busy) {
			throw new IllegalStateException("start failed: microphone busy");
		}
		super.start();
		startedAt = SystemClock.uptimeMillis();
		if (getMaxDuration() > 0) {
			handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
			handler.postDelayed(maxReached, getMaxDuration());
		}
	}

	@Implementation
	@Override
	protected void stop() {
		if (startedAt < 0) {
			throw new IllegalStateException("stop called before start");
		}
		long heard = SystemClock.uptimeMillis() - startedAt;
		if (heard == 0) {
			cancel();
			throw new RuntimeException("stop failed: nothing recorded");
		}
		// A phone stops recording by itself at the maximum duration; here recording runs on until
		// stop, which caps the length.
		if (getMaxDuration() > 0) {
			heard = Math.min(heard, getMaxDuration());
		}
		int size = (int) (heard * bytesPerSecond / 1000);
		// A phone writes encoded sound; here the header is followed by one repeated byte.
		try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
			if (size > 0) {
				out.write("#!AMR\n".getBytes("US-ASCII"));
				byte[] sound = new byte[size];
				Arrays.fill(sound, (byte) 0x3c);
				out.write(sound);
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		cancel();
		super.stop();
	}

	@Implementation
	@Override
	protected void reset() {
		cancel();
		super.reset();
	}

	@Implementation
	@Override
	protected void release() {
		cancel();
		super.release();
	}

	private void cancel() {
		startedAt = -1;
		if (handler != null) {
			handler.removeCallbacks(maxReached);
		}
	}
}
