/*
 * Tests the face panel. It is opened from the face button and from another thread through
 * fenberixGetFaceView. A picked face code and its image go into the text box, and the last grid
 * entry deletes from the text.
 */
package com.eltedor.cmge;

import static com.eltedor.cmge.IconServer.await;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.text.Editable;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.GridView;

import com.fenberix.live.sdk.lib.dialog.FaceMenuDialog;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The face panel from the face button and from fenberixGetFaceView, and the delete face. */
public class FaceTest extends BullFightTestBase {

	private static GridView grid(Dialog dialog) {
		// The face grid is the first child of the panel's face layout.
		return (GridView) ((android.view.ViewGroup) dialog.findViewById(R.id.liveSdkFaceRelativeLayout)).getChildAt(0);
	}

	private static void tap(GridView grid, int position) {
		// Passes a null view and uses the position as the item id.
		grid.performItemClick(null, position, position);
	}

	private EditText text() {
		return activity.findViewById(R.id.live_sdk_edit_message);
	}

	@Test
	public void faceButtonOpensPanelOnceAndPickedFaceGoesIntoTextBox() {
		JavaCallCppShadow.inHundredRoom = true;
		BullFight.fenberixShowView();
		idle();
		activity.findViewById(R.id.live_sdk_btn_face).performClick();
		idle();
		Dialog panel = ShadowDialog.getLatestDialog();
		assertTrue(panel instanceof FaceMenuDialog && panel.isShowing());
		// The panel's y offset must equal the send button's height plus 5 dp converted to pixels.
		assertEquals(activity.findViewById(R.id.live_sdk_btn_send).getHeight() + BullFight.dip2px(activity, 5),
				panel.getWindow().getAttributes().y);
		// The grid has 56 entries. Face 0 appends /f00 after hi, and one image span starts at
		// index 2, right after hi.
		assertEquals(56, grid(panel).getAdapter().getCount());
		text().setText("hi");
		tap(grid(panel), 0);
		Editable text = text().getText();
		assertEquals("hi/f00", text.toString());
		ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
		assertEquals(1, spans.length);
		assertEquals(2, text.getSpanStart(spans[0]));
		panel.dismiss();
		activity.findViewById(R.id.live_sdk_btn_face).performClick();
		idle();
		// Dismissing the panel and tapping the face button again shows the same dialog object, not
		// a new one.
		assertSame(panel, ShadowDialog.getLatestDialog());
		assertTrue(panel.isShowing());
	}

	@Test
	public void deleteFaceRemovesLastFaceOrOneCharacter() {
		activity.findViewById(R.id.live_sdk_btn_face).performClick();
		idle();
		GridView grid = grid(ShadowDialog.getLatestDialog());
		// The last grid entry is the delete face.
		int delete = grid.getAdapter().getCount() - 1;
		// Each pair is the text before and after one delete. A trailing /f12 or /bcde goes as a
		// whole, a longer tail after the slash or text without one loses a single character, and
		// empty text stays empty.
		String[][] cases = { { "ab/f12", "ab" }, { "a/bcde", "a" }, { "/abcdef", "/abcde" }, { "abc", "ab" }, { "", "" } };
		for (String[] c : cases) {
			text().setText(c[0]);
			tap(grid, delete);
			assertEquals(c[0], c[1], text().getText().toString());
		}
	}

	@Test
	public void getFaceViewCalledFromTheGameThreadOpensPanelWhosePicksReachTheTextBox() throws Exception {
		JavaCallCppShadow.inHundredRoom = true;
		BullFight.fenberixShowView();
		idle();
		// Called off the main thread, as the game thread would call it. The panel shows later, so
		// the check waits with await.
		Thread game = new Thread(activity::fenberixGetFaceView);
		game.start();
		game.join();
		assertTrue(await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
		Dialog panel = ShadowDialog.getLatestDialog();
		// Opened this way, the panel sits at y 45 rather than under the send button.
		assertEquals(45, panel.getWindow().getAttributes().y);
		// A tap arrives on the thread that runs the panel's window, and is handled without error there.
		AtomicBoolean tapped = new AtomicBoolean();
		// The tap is posted to the panel's decor view so it runs on the thread that handles that
		// window, and the test waits on the flag before checking the text.
		panel.getWindow().getDecorView().post(() -> {
			tap(grid(panel), 3);
			tapped.set(true);
		});
		assertTrue(await(tapped::get));
		// The text box holds only face 3's code, /f03.
		assertEquals("/f03", text().getText().toString());
	}
}
