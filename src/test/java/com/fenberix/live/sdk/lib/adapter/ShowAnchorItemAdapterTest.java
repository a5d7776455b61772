/*
 * Builds ShowAnchorItemAdapter in a GridView from the play list the listener receives, then checks
 * each room's id, name, count and icon size under a 1080x720 dp configuration. IconServer holds
 * icon downloads until its gate opens, so the test can count requests before any icon arrives.
 * Once released, row 0 must show the icon file saved in DemoConstants.path.
 */
package com.fenberix.live.sdk.lib.adapter;

import static com.eltedor.cmge.IconServer.await;
import static org.junit.Assert.*;
import static com.eltedor.cmge.IconServer.iconPath;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.eltedor.cmge.BullFightTestBase;
import com.eltedor.cmge.IconServer;
import com.eltedor.cmge.R;
import com.fenberix.live.sdk.interfaces.logic.model.GetPlayListResp;
import com.fenberix.live.sdk.lib.constants.DemoConstants;
import com.fenberix.live.sdk.lib.logic.LvieRespondListenerImpl;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBitmapFactory;

/** The anchor grid over the play list's rooms, as README shows it. */
public class ShowAnchorItemAdapterTest extends BullFightTestBase {

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	@Config(qualifiers = "w1080dp-h720dp")
	public void playListRoomsShowIdNameCountAndFetchedIcon() throws Exception {
		// Invalid image data is refused, so an icon is set only when a real image decodes.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		GridView grid = new GridView(activity);
		try (IconServer server = new IconServer(true)) {
			live().setResourceUrl(server.url());
			activity.fenberixLive.setLvieRespondListener(new LvieRespondListenerImpl() {
				@Override
				public void onGetPlayListResp(GetPlayListResp playList) {
					grid.setAdapter(new ShowAnchorItemAdapter(playList.getPlayList(), activity));
				}
			});
			activity.fenberixLive.getPlayListReq();
			idle();
			ShowAnchorItemAdapter adapter = (ShowAnchorItemAdapter) grid.getAdapter();
			assertEquals(2, adapter.getCount());
			View row = adapter.getView(0, null, grid);
			assertEquals("1001", text(row, R.id.tv_anchor_id_num));
			assertEquals("小雨", text(row, R.id.tv_anchor_nick_name));
			assertEquals("12", text(row, R.id.tv_peoples_count));
			android.view.ViewGroup.LayoutParams size = row.findViewById(R.id.iv_anchor_icon).getLayoutParams();
			// At this screen configuration the icon view is sized 268 by 227.
			assertEquals("268x227", size.width + "x" + size.height);
			assertEquals("781", text(adapter.getView(1, null, grid), R.id.tv_anchor_id_num));
			// Row 0 is bound again while its download is still held, yet the server waits on only
			// two requests, one per room.
			adapter.getView(0, null, grid);
			assertTrue(await(() -> server.waiting.get() == 2));
			// The pause gives any extra request time to arrive before the gate opens, so two paths
			// also shows that rebinding did not fetch again.
			Thread.sleep(200);
			server.gate.countDown();
			String file = DemoConstants.path + "/room_1001.png";
			// Each icon is saved as room_<id>.png under DemoConstants.path, and that file becomes
			// row 0's icon.
			assertTrue(await(() -> server.paths.size() == 2 && file.equals(iconPath(adapter.getView(0, null, grid).findViewById(R.id.iv_anchor_icon)))));
			assertTrue(server.paths.contains("/room_1001.png") && server.paths.contains("/room_781.png"));
		}
	}
}
