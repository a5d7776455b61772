/*
 * Loads the face list once per process into a shared singleton. It also turns a drawable id plus
 * its text into a span that draws the face. getEmojis triggers the load on first use, so callers
 * need no separate setup step.
 */
package com.fenberix.live.sdk.lib.view.face;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The face list and the face-to-text conversion. The list comes from the asset live_sdk_emoji.txt,
 * one "drawable name,text" a line; each text starts with "/" and is at most 5 characters, as
 * BullFight.onCorpusDeleted expects.
 */
public class FaceConversionUtil {

	private static final String TAG = "FaceConversionUtil";
	private static final String EMOJI_FILE = "live_sdk_emoji.txt";
	/** 表情显示大小(dp) */
	private static final int FACE_SIZE_DP = 20;

	private static FaceConversionUtil mFaceConversionUtil;

	private List<ChatEmoji> emojis;

	private FaceConversionUtil() {
	}

	public static synchronized FaceConversionUtil getInstace() {
		if (mFaceConversionUtil == null) {
			mFaceConversionUtil = new FaceConversionUtil();
		}
		return mFaceConversionUtil;
	}

	/**
	 * Reads the face list asset the first time; later calls keep that list.
	 */
	public synchronized void getFileText(Context context) {
		// Any non-null list stops a further read, even an empty one left by a failed read.
		if (emojis != null) {
			return;
		}
		List<ChatEmoji> list = new ArrayList<ChatEmoji>();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					context.getAssets().open(EMOJI_FILE), "UTF-8"));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					int comma = line.indexOf(',');
					if (comma <= 0) {
						continue;
					}
					String faceName = line.substring(0, comma).trim();
					// The text is everything after the first comma, so a text may itself contain
					// commas.
					String character = line.substring(comma + 1).trim();
					int resId = context.getResources().getIdentifier(faceName,
							"drawable", context.getPackageName());
					// getIdentifier returns 0 for a name with no drawable in the app package, and
					// such lines are dropped.
					if (resId != 0) {
						list.add(new ChatEmoji(resId, character));
					}
				}
			} finally {
				reader.close();
			}
		} catch (Exception e) {
			Log.e(TAG, "读取表情文件失败 : " + e);
		}
		// Set even after an error, holding the faces parsed before it. It is unmodifiable, so
		// callers cannot alter the shared list.
		emojis = Collections.unmodifiableList(list);
	}

	/**
	 * The faces read by getFileText, in file order.
	 */
	public List<ChatEmoji> getEmojis(Context context) {
		getFileText(context);
		return emojis;
	}

	/**
	 * text with the face imgId drawn over the whole of it.
	 */
	public SpannableString addFace(Context context, int imgId, String text) {
		SpannableString spannable = new SpannableString(text);
		Drawable drawable = context.getResources().getDrawable(imgId);
		// Converts 20 dp to pixels, rounded: density 3 gives 60 px, and density 1.5 gives 30.5,
		// cut to 30.
		int size = (int) (FACE_SIZE_DP * context.getResources().getDisplayMetrics().density + 0.5f);
		drawable.setBounds(0, 0, size, size);
		// The span covers all of text, so the whole text is drawn as one face image.
		spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), 0,
				text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannable;
	}
}
