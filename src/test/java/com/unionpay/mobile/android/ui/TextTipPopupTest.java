/*
 * Robolectric tests of TextTipPopup, run with a Paint shadow so text measures the same on every
 * host. The instance initialiser puts the anchor view into the activity's content and idles the
 * looper, so the anchor is attached before show. body returns the popup window's content view:
 * child 0 is the close icon and child 1 holds the message TextView.
 */
package com.unionpay.mobile.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPaint;

/** The UnionPay tip popup; text heights come from a Paint shadow (legacy graphics measure 0; native has no Linux Arm build). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {TextTipPopupTest.ShadowTextPaint.class, TextTipPopupTest.ShadowTextPaint.Text.class})
public class TextTipPopupTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final View anchor = new View(activity);

	{
		activity.setContentView(new FrameLayout(activity));
		((ViewGroup) activity.findViewById(android.R.id.content)).addView(anchor);
		ShadowLooper.idleMainLooper();
	}

	@Implements(Paint.class)
	public static class ShadowTextPaint extends ShadowPaint {
		@Implementation
		protected void getTextBounds(String text, int start, int end, Rect bounds) {
			// Text is 8 pixels wide per character and as tall as the text size. "Card number", 11
			// characters, measures 88 wide, the window width expected below.
			bounds.set(0, 0, 8 * (end - start), (int) getTextSize());
		}

		@Implements(TextPaint.class)
		public static class Text extends ShadowTextPaint {
		}
	}

	private static ViewGroup body(TextTipPopup tip) {
		return (ViewGroup) tip.popup.getWindow().getContentView();
	}

	@Test
	public void showShowsTextBesideCloseIconAndTheIconDismisses() {
		TextTipPopup tip = new TextTipPopup(activity, "Card number");
		assertFalse(tip.isShowing());
		tip.show(anchor, "Enter the 16 digits on the card");
		ShadowLooper.idleMainLooper();
		ViewGroup body = body(tip);
		assertTrue(tip.isShowing());
		assertTrue(body.isAttachedToWindow());
		TextView text = (TextView) ((ViewGroup) body.getChildAt(1)).getChildAt(0);
		assertEquals("Enter the 16 digits on the card", text.getText().toString());
		View icon = body.getChildAt(0);
		assertEquals(0xff9e9e9e, ((GradientDrawable) icon.getBackground()).getColor().getDefaultColor());
		// show with null text keeps the message already shown.
		tip.show(anchor, null);
		assertEquals("Enter the 16 digits on the card", text.getText().toString());
		// Tapping the icon dismisses the popup and detaches the body. The popup can be shown again
		// afterwards, and a second dismiss leaves it dismissed without error.
		icon.performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(tip.isShowing());
		assertFalse(body.isAttachedToWindow());
		tip.show(anchor, "again");
		assertTrue(tip.isShowing());
		tip.dismiss();
		tip.dismiss();
		ShadowLooper.idleMainLooper();
		assertFalse(tip.isShowing());
		assertFalse(body.isAttachedToWindow());
	}

	@Test
	public void iconSideIsTwiceTheTextHeightAndTheWindowAsWideAsTheText() {
		TextTipPopup tip = new TextTipPopup(activity, "Card number");
		View icon = body(tip).getChildAt(0);
		// The icon side is 28, twice a text height of 14, and the window is as wide as the title.
		assertEquals(28, icon.getLayoutParams().width);
		assertEquals(28, icon.getLayoutParams().height);
		assertEquals(88, tip.popup.getWindow().getWidth());
		// With a null title nothing is measured, and iconSize stays 0.
		assertEquals(0, new TextTipPopup(activity, null).iconSize);
	}

	@Test
	public void missingCloseDrawableFallsBackToPlatformDelete() throws Exception {
		TextTipPopup tip = new TextTipPopup(activity, "x");
		PopupViewProvider provider = new PopupViewProvider(tip);
		// viewId is private, so it is set by reflection. With it forced to 1, getView's close icon
		// must come from android.R.drawable.ic_delete.
		Field id = PopupViewProvider.class.getDeclaredField("viewId");
		id.setAccessible(true);
		id.setInt(provider, 1);
		View icon = ((ViewGroup) provider.getView()).getChildAt(0);
		assertEquals(android.R.drawable.ic_delete, shadowOf(icon.getBackground()).getCreatedFromResId());
	}
}
