/*
 * Drives the gift flow of the live room through BullFight. It covers entering a room, the paged
 * GiftMainMenuDialog and its group sub-dialog, the charging of the balance, and incoming gift
 * notices whose icons are fetched from an IconServer before a banner animation runs. Helpers reach
 * dialog views by resource id and private BullFight fields by reflection. Tests that depend on
 * background downloads poll with IconServer.await, which idles the main looper between checks,
 * because the results reach the views only after a worker thread finishes.
 */
package com.eltedor.cmge;

import static com.eltedor.cmge.IconServer.await;
import static org.junit.Assert.*;
import static com.eltedor.cmge.IconServer.iconPath;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenberix.live.sdk.gift.GiftInfoStore;
import com.fenberix.live.sdk.gift.TempGiftStore;
import com.fenberix.live.sdk.gift.protocol.GiftInfo;
import com.fenberix.live.sdk.gift.protocol.TempGift;
import com.fenberix.live.sdk.lib.constants.DemoConstants;
import com.fenberix.live.sdk.lib.dialog.GiftMainMenuDialog;
import com.fenberix.live.sdk.lib.dialog.GiftSubitemMenuDialog;
import com.fenberix.live.sdk.lib.model.GiftCount;
import com.google.gson.Gson;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The gift dialogs, giving, and incoming gifts with their icons and banner. */
public class GiftTest extends BullFightTestBase {

	/**
	 * Binds with user id and token 12 and marks the player as in the hundred room before showing
	 * the view. Bitmap decoding is made strict, so a file that is not a real image produces no
	 * bitmap. Each idle runs the work posted by the previous call before the next step.
	 */
	private void enterRoom() {
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		JavaCallCppShadow.userId = JavaCallCppShadow.token = 12;
		JavaCallCppShadow.inHundredRoom = true;
		activity.fenberixBanding();
		idle();
		BullFight.fenberixShowView();
		idle();
	}

	private GiftMainMenuDialog openDialog() {
		activity.findViewById(R.id.live_sdk_btn_gift).performClick();
		idle();
		assertTrue(GiftMainMenuDialog.mLauncher.isShowing());
		return GiftMainMenuDialog.mLauncher;
	}

	/**
	 * Each child of the scroll layout is one GridView page; getChildAt returns null past the last
	 * page.
	 */
	private static GridView page(android.app.Dialog d, int i) {
		return (GridView) ((ViewGroup) d.findViewById(R.id.live_sdk_scrollLayout)).getChildAt(i);
	}

	/**
	 * Returns the drawable resource id of the i-th page dot, which tells the focused dot from the
	 * plain ones.
	 */
	private static int indicator(android.app.Dialog d, int i) {
		return shadowOf(((ImageView) ((ViewGroup) d.findViewById(R.id.live_sdk_pageControl)).getChildAt(i)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Opens the count popup by clicking the count text, then picks a row by position from the list
	 * in the latest popup window.
	 */
	private static ListView chooseCount(android.app.Dialog d, int position) {
		d.findViewById(R.id.live_sdk_txt_count).performClick();
		ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.live_sdk_listView);
		list.performItemClick(null, position, position);
		return list;
	}

	private static void tap(GridView grid, int position) {
		grid.performItemClick(null, position, position);
	}

	private static boolean selected(GridView grid, int position) {
		// Builds a fresh row view from the adapter, so the selection state read is the one the
		// adapter binds, not that of a cached child.
		return grid.getAdapter().getView(position, null, grid).findViewById(R.id.live_sdk_layout_gift_item).isSelected();
	}

	@SuppressWarnings("unchecked")
	private <T> T field(String name) throws Exception {
		java.lang.reflect.Field f = BullFight.class.getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(activity);
	}

	private boolean giftNotice(String name, int count, String icon) {
		// Builds a type-2 notice as JSON with nickname, goodsItems and chatPicUrl, and returns
		// whether live() accepted it.
		return live().notice(2, "{\"nickname\":\"" + name + "\",\"goodsItems\":" + count + ",\"chatPicUrl\":\"" + icon + "\"}");
	}

	@Test
	public void giftButtonOpensPagedDialogAndGivingChargesCountTimesPrice() {
		enterRoom();
		GiftMainMenuDialog dialog = openDialog();
		// A second click on the gift button must reuse the same dialog instead of opening another.
		activity.findViewById(R.id.live_sdk_btn_gift).performClick();
		idle();
		assertSame(dialog, ShadowDialog.getLatestDialog());
		// Nine gifts split eight to a page, leaving one on page two and no third page. At first
		// the test expects the second dot to carry the focused drawable.
		assertEquals(8, page(dialog, 0).getAdapter().getCount());
		assertEquals(1, page(dialog, 1).getAdapter().getCount());
		assertNull(page(dialog, 2));
		assertEquals(R.drawable.live_sdk_page_indicator, indicator(dialog, 0));
		assertEquals(R.drawable.live_sdk_page_indicator_focused, indicator(dialog, 1));
		// Builds a synthetic leftward swipe: action 0 (down) at x 150, action 2 (move) to 120, 80,
		// 40 and 0, then action 1 (up) at 0, spaced 10 ms apart at y 20. After a second of looper
		// time the focused drawable must move to the first dot.
		int[] xs = { 150, 120, 80, 40, 0, 0 };
		for (int i = 0; i < 6; i++) {
			dialog.findViewById(R.id.live_sdk_scrollLayout).dispatchTouchEvent(MotionEvent.obtain(0, i * 10, i == 0 ? 0 : i == 5 ? 1 : 2, xs[i], 20, 0));
		}
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(R.drawable.live_sdk_page_indicator_focused, indicator(dialog, 0));
		assertEquals(R.drawable.live_sdk_page_indicator, indicator(dialog, 1));

		// Position 1 of the count list is 10, and the count text must show that value.
		ListView counts = chooseCount(dialog, 1);
		String offered = "";
		for (int i = 0; i < counts.getAdapter().getCount(); i++) {
			offered += ((GiftCount) counts.getAdapter().getItem(i)).getCount() + " ";
		}
		assertEquals("1 10 30 66 188 520 ", offered);
		assertEquals("10", ((TextView) dialog.findViewById(R.id.live_sdk_txt_count)).getText().toString());

		// Giving with no gift selected shows a toast and keeps the dialog open.
		dialog.findViewById(R.id.live_sdk_btn_give_gift).performClick();
		assertEquals("请选择礼物.", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		tap(page(dialog, 0), 0);
		assertTrue(selected(page(dialog, 0), 0));
		assertFalse(selected(page(dialog, 0), 1));
		dialog.findViewById(R.id.live_sdk_btn_give_gift).performClick();
		assertFalse(dialog.isShowing());
		idle();
		assertEquals("礼物发送成功.", ShadowToast.getTextOfLatestToast());
		// With count 10 the charge is 100, so the gift at position 0 costs 10 each and the balance
		// of 1000 drops to 900.
		assertEquals(100, JavaCallCppShadow.goldTotal);
		assertEquals(900, live().balance());
	}

	@Test
	public void groupOpensSubDialogEmptyGroupAndShortBalanceToast() {
		enterRoom();
		// Adds a tenth gift with id 99 and node "1". Tapping it at position 1 of page two must
		// only show a toast and open no sub-dialog.
		GiftInfoStore.giftInfos.add(new Gson().fromJson("{\"id\":99,\"name\":\"空\",\"node\":\"1\"}", GiftInfo.class));
		GiftMainMenuDialog dialog = openDialog();
		tap(page(dialog, 1), 1);
		assertEquals("没有更多礼物了", ShadowToast.getTextOfLatestToast());
		assertNull(GiftSubitemMenuDialog.mLauncher);
		// Position 4 on page one opens the sub-dialog, which holds two gifts, and clears the main
		// dialog's selection.
		tap(page(dialog, 0), 4);
		idle();
		assertNull(GiftMainMenuDialog.selectGiftInfo);
		GiftSubitemMenuDialog sub = GiftSubitemMenuDialog.mLauncher;
		assertTrue(sub.isShowing());
		assertEquals(2, page(sub, 0).getAdapter().getCount());
		tap(page(sub, 0), 1);
		// Count position 5 is 520, which the balance of 1000 cannot cover. Giving then closes both
		// dialogs, shows a toast and charges nothing.
		chooseCount(sub, 5);
		sub.findViewById(R.id.live_sdk_btn_give_gift).performClick();
		assertFalse(sub.isShowing());
		assertFalse(dialog.isShowing());
		idle();
		assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
		assertEquals(0, JavaCallCppShadow.goldTotal);
		assertEquals(1000, live().balance());
	}

	@Test
	public void incomingGiftFetchesIconThenShowsBannerFor2s() throws Exception {
		enterRoom();
		// With hold false the server's gate is already open, so the icon is served at once.
		try (IconServer server = new IconServer(false)) {
			TextView name = field("live_sdk_tv_nickname");
			Animation anim = field("showGifAnim");
			// The nickname text appears only after the icon download has finished, so the test
			// waits for it instead of idling once.
			assertTrue(giftNotice("阿紫", 3, server.url() + "gift_1.png"));
			assertTrue(await(() -> "阿紫送".equals(name.getText().toString())));
			assertEquals("[/gift_1.png]", server.paths.toString());
			assertEquals("3个", ((TextView) field("live_sdk_tv_gif_count")).getText().toString());
			assertEquals(DemoConstants.path + "/gift_1.png", iconPath(field("live_sdk_iv_gif_show")));
			assertEquals(2000, anim.getDuration());
			// The banner animation lasts 2000 ms and must have ended, with at least that much
			// uptime since its start, leaving the banner gone.
			assertTrue(anim.hasEnded() && SystemClock.uptimeMillis() - anim.getStartTime() >= 2000);
			assertEquals(View.GONE, ((View) field("live_sdk_ll_gif_layout")).getVisibility());
		}
	}

	@Test
	public void giftDuringBannerAnimationOnlyUpdatesTexts() throws Exception {
		enterRoom();
		// The icon is on disk before either notice arrives, so both notices name a file that
		// already exists.
		IconServer.write(DemoConstants.path + "/gift_2.png", IconServer.png());
		View banner = field("live_sdk_ll_gif_layout");
		TextView name = field("live_sdk_tv_nickname"), count = field("live_sdk_tv_gif_count");
		Animation anim = field("showGifAnim");
		Object[] during = new Object[3];
		String icon = "http://127.0.0.1:1/gift_2.png";
		// One second into the first banner, the runnable records the animation start, the banner
		// visibility and the texts, then sends a second notice. This proves that the second gift
		// only rewrites the texts and does not restart the animation.
		new Handler(Looper.getMainLooper()).postDelayed(() -> {
			during[0] = anim.getStartTime();
			during[1] = banner.getVisibility();
			during[2] = name.getText() + "" + count.getText();
			giftNotice("小红", 66, icon);
		}, 1000);
		giftNotice("小明", 10, icon);
		// Runs both notices and the rest of the animation; afterwards the banner is gone and keeps
		// the second gift's texts.
		idle();
		assertEquals(View.VISIBLE, during[1]);
		assertEquals("小明送10个", during[2]);
		assertEquals(during[0], anim.getStartTime());
		assertEquals("小红送66个", name.getText() + "" + count.getText());
		assertEquals(View.GONE, banner.getVisibility());
	}

	@Test
	public void incomingIconsDownloadThreeAtOnceAndFailedDownloadIsDeleted() throws Exception {
		enterRoom();
		try (IconServer server = new IconServer(true)) {
			// Three bytes stand in the file before the fetch; the 404 for missing.png must delete
			// that file.
			File partial = IconServer.write(DemoConstants.path + "/missing.png", new byte[] { 1, 2, 3 });
			giftNotice("阿紫", 7, server.url() + "missing.png");
			assertTrue(await(() -> !partial.exists()));
			// Five icons are requested while the gate is held. Three requests reach the gate, and
			// after a 200 ms pause the server has seen only four paths (the missing one plus
			// three), so the other two are still queued.
			for (int i = 1; i <= 5; i++) {
				giftNotice("阿紫", i, server.url() + "gift_" + i + ".png");
			}
			assertTrue(await(() -> server.waiting.get() == 3));
			Thread.sleep(200);
			assertEquals(4, server.paths.size());
		}
	}

	@Test
	public void dialogShowsCachedOrDefaultIconAndFetchesEachOnceThreeAtOnce() throws Exception {
		enterRoom();
		try (IconServer server = new IconServer(true)) {
			// Icons resolve against this server, and a forced gift-list fetch refreshes the store
			// before the dialog opens.
			live().setResourceUrl(server.url());
			activity.fenberixLive.getGiftInfoList(true);
			idle();
			// Caches gift_2.png, so row 1 is drawn from disk and its icon is never requested.
			IconServer.write(DemoConstants.path + "/gift_2.png", IconServer.png());
			GridView grid = page(openDialog(), 0);
			// Four requests must be held at the gate, one of them for gift_9.png, and no more must
			// arrive after a pause. Meanwhile row 0 shows the default icon and row 1 shows the
			// cached file.
			rows(grid);
			assertTrue(await(() -> server.waiting.get() == 4));
			Thread.sleep(200);
			assertEquals(4, server.paths.size());
			assertTrue(server.paths.contains("/gift_9.png"));
			assertEquals(R.drawable.live_sdk_gift_default_icon, shadowOf(icon(grid.getAdapter().getView(0, null, grid)).getDrawable()).getCreatedFromResId());
			assertEquals(DemoConstants.path + "/gift_2.png", iconPath(icon(grid.getAdapter().getView(1, null, grid))));
			// Opening the gate lets the held downloads finish; row 0's visible child then shows
			// the fetched gift_1.png.
			server.gate.countDown();
			assertTrue(await(() -> (DemoConstants.path + "/gift_1.png").equals(iconPath(icon(grid.getChildAt(0))))));
			// Rows are rebound on each poll until eight paths have been requested and none is
			// held. The paths must all differ and must never include the cached gift_2.png.
			assertTrue(await(() -> {
				rows(grid);
				return server.paths.size() == 8 && server.waiting.get() == 0;
			}));
			assertEquals(8, new HashSet<String>(server.paths).size());
			assertFalse(server.paths.contains("/gift_2.png"));
			// Dismisses the static launcher dialog so it does not stay showing.
			GiftMainMenuDialog.mLauncher.dismiss();
		}
	}

	private static ImageView icon(View row) {
		return row.findViewById(R.id.live_sdk_iv_gift_icon);
	}

	private static void rows(GridView grid) {
		for (int i = 0; i < 8; i++) {
			grid.getAdapter().getView(i, null, grid);
		}
	}

	private static GiftInfo gift(long id) {
		// Finds a gift by id in the static store, or null when it is absent.
		return GiftInfoStore.giftInfos.stream().filter(g -> g.getId() == id).findFirst().orElse(null);
	}

	private static int uses(long id) {
		// Sums getUsedTimes over the entries returned for key 1 that have this id.
		return TempGiftStore.getTempGifts(1).stream().filter(t -> t.getId() == id).mapToInt(TempGift::getUsedTimes).sum();
	}

	@Test
	public void givenGiftCountsUsesAndStaleOrEmptyListIsFetchedClean() throws Exception {
		enterRoom();
		// Saves a temp entry for gift 4 with useTimes 3 and usedTimes 2, stamped 172800000 ms (48
		// hours) ago. The first give must replace it, so uses restart at 1, only one entry
		// remains, and gift 9, removed just before, comes back.
		String old = "{\"id\":4,\"useTimes\":3,\"usedTimes\":2,\"time\":" + (System.currentTimeMillis() - 172800000L) + "}";
		TempGiftStore.saveTempGifts(1, Collections.singletonList(new Gson().fromJson(old, TempGift.class)));
		GiftInfoStore.giftInfos.remove(gift(9));
		GiftInfo kiss = gift(4);
		activity.onClickGift(kiss, 1);
		assertTrue(await(() -> uses(4) == 1 && gift(9) != null));
		assertEquals(1, TempGiftStore.getTempGifts(1).size());
		// Each give adds one use. On the third, uses reach useTimes and gift 4 leaves the store;
		// three gives of 100 each leave a balance of 700.
		activity.onClickGift(kiss, 1);
		assertTrue(await(() -> uses(4) == 2));
		assertTrue(gift(4) != null);
		activity.onClickGift(kiss, 1);
		assertTrue(await(() -> uses(4) == 3 && gift(4) == null));
		assertEquals(700, live().balance());

		// With the store emptied, even a non-forced list fetch is requested clean. It refills
		// eight gifts, still without the used-up gift 4.
		GiftInfoStore.giftInfos.clear();
		activity.fenberixLive.getGiftInfoList(false);
		assertTrue(live().lastGiftListClean);
		assertTrue(await(() -> GiftInfoStore.giftInfos.size() == 8 && gift(4) == null));
		// Clears the temp entries so that they do not carry into other tests.
		TempGiftStore.clearTempGifts(1);
	}
}
