// Stand-in for Android starting the app: Robolectric launches BullFight and the views on screen are printed.
package com.eltedor.cmge;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: runs BullFight in Robolectric the way Android would (create, start, resume), lets the
 * main looper run the queued setup and prints what is on screen. Not a test; README's start command
 * runs it by name. The game's side signs in and enters the hundred room, so the live overlay shows.
 * The screen is a phone's 640x360 dp in landscape, as the manifest sets for BullFight.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class BullFightLauncher {

	@Test
	public void start() {
		BullFight activity = Robolectric.buildActivity(BullFight.class).setup().get();
		// Robolectric's main looper stays paused, so the work that setup posted runs only when
		// idled here, where a device's looper would run it by itself.
		ShadowLooper.idleMainLooper();
		// The game's side as a run plays it: signed in and inside the hundred room, which binds
		// the live account and shows the live overlay.
		JavaCallCppShadow.userId = 12;
		JavaCallCppShadow.token = 345;
		JavaCallCppShadow.inHundredRoom = true;
		activity.fenberixBanding();
		ShadowLooper.idleMainLooper();
		BullFight.fenberixShowView();
		ShadowLooper.idleMainLooper();
		View root = activity.getWindow().getDecorView();
		// Android measures and lays out the window itself; here it is done by hand at the
		// activity's screen size.
		root.measure(View.MeasureSpec.makeMeasureSpec(activity.screenWidth, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(activity.screenHeight, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, activity.screenWidth, activity.screenHeight);
		System.out.println("=== BullFight on screen ===");
		print(root, "");
	}

	private static void print(View v, String indent) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		String id = v.getId() > 0 && (v.getId() >>> 24) == 0x7f ? " #" + v.getResources().getResourceEntryName(v.getId()) : "";
		String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
		System.out.println(indent + v.getClass().getSimpleName() + id + text + " " + v.getWidth() + "x" + v.getHeight() + " at " + v.getLeft() + "," + v.getTop());
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				print(g.getChildAt(i), indent + "  ");
			}
		}
	}
}
