/*
 * Fills a grid with RoomInfo rooms: the room id, the name, the people count and a cover icon
 * cached on disk under DemoConstants.path. Each icon is a quarter of the screen wide, and its
 * height keeps a 194:165 width-to-height ratio. When a cover file is missing, getView starts a
 * FileDownloadThread, but only while fewer than 3 are running and only if the same path is not
 * already in the downloading set. The download callback releases both the counter and the set
 * entry. On success it posts to handler, which redraws the grid so getView reads the new file.
 */
package com.fenberix.live.sdk.lib.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltedor.cmge.R;
import com.fenberix.live.sdk.interfaces.logic.model.RoomInfo;
import com.fenberix.live.sdk.lib.constants.DemoConstants;
import com.fenberix.live.sdk.lib.http.download.FileDownloadThread;
import com.fenberix.video.listener.OnDownloadListener;
import com.fenberix.live.sdk.lib.utils.FileUtil;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class ShowAnchorItemAdapter extends BaseAdapter {
	protected static final String TAG = ShowAnchorItemAdapter.class
			.getSimpleName();
	private Context context;
	private int iv_with;
	private int iv_height;
	// Downloads finish on their own threads, so the count and the set of icon files in flight
	// are shared with them.
	private final AtomicInteger threadNum = new AtomicInteger();
	private final Set<String> downloading = Collections.synchronizedSet(new HashSet<String>());

	private List<RoomInfo> listItems;

	/**
	 * The context must be an Activity, since it is cast to one to read the display size; any other
	 * Context throws ClassCastException.
	 */
	public ShowAnchorItemAdapter(List<RoomInfo> listItems, Context context) {
		this.context = context;
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		int screenWith = dm.widthPixels;
		// The cast applies to the difference before the integer division: a width of 1080 gives
		// (int)1075.5 = 1075, and 1075 / 4 = 268.
		iv_with = (int) (screenWith - 4.5) / 4;
		// Continuing the example, 268 * 165 = 44220 and 44220 / 194 truncates to 227.
		iv_height = (iv_with * 165) / 194;
		this.listItems = listItems;
	}

	@Override
	public int getCount() {
		// listItems is used without a null check, so the list must be non-null.
		return listItems.size();
	}

	@Override
	public Object getItem(int position) {
		return listItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		// a fresh item view is inflated on every call
		if (viewHolder == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.gv_show_anchor_item,
					null);
			viewHolder.iv_anchor_icon = (ImageView) convertView
					.findViewById(R.id.iv_anchor_icon);
			viewHolder.tv_peoples_count = (TextView) convertView
					.findViewById(R.id.tv_peoples_count);
			viewHolder.tv_anchor_nick_name = (TextView) convertView
					.findViewById(R.id.tv_anchor_nick_name);
			viewHolder.tv_anchor_id_num = (TextView) convertView
					.findViewById(R.id.tv_anchor_id_num);
			convertView.setTag(viewHolder);
		}

		// The tag read back is always the holder created just above, because the passed-in
		// convertView is replaced every time.
		viewHolder = (ViewHolder) convertView.getTag();
		RoomInfo bean = listItems.get(position);
		// Sizes are written into the inflated icon's existing layout params on every bind, so
		// every cell gets the width computed in the constructor.
		viewHolder.iv_anchor_icon.getLayoutParams().width = iv_with;
		viewHolder.iv_anchor_icon.getLayoutParams().height = iv_height;

		if (bean != null) {

			String anchorIconUrl = bean.getRoomUrl();
			// Appending "" turns the values into text, so setText shows them as written.
			String anchorIdNum = bean.getRoomId() + "";
			String anchorNickName = bean.getRoomName();
			String anchorPeopleCounts = bean.getRoomPeoples() + "";

			viewHolder.tv_anchor_id_num.setText(anchorIdNum);
			viewHolder.tv_anchor_nick_name.setText(anchorNickName);
			viewHolder.tv_peoples_count.setText(anchorPeopleCounts);

			// This is the same path scheme as the gift adapters, so an icon URL maps to the same
			// cache file in both.
			String filePath = DemoConstants.path + File.separator
					+ FileUtil.getNewFileNameByUrl(anchorIconUrl);
			Bitmap bitmap = null;

			try {
				bitmap = BitmapFactory.decodeFile(filePath);
			} catch (Exception e) {
			}
			// An icon already in flight is not requested again when its row is redrawn.
			if (bitmap == null && threadNum.get() < 3 && downloading.add(filePath)) {
				// add only runs after the limit check passes, so a row blocked by the limit is not
				// left marked and will try again on its next redraw.
				threadNum.incrementAndGet();
				new FileDownloadThread("1", anchorIconUrl, filePath,
						new OnDownloadListener() {
							@Override
							public void onDownloadProgress(String fileId,
									int totalSize, int downloadedSize,
									int callback) {
							}

							@Override
							public void onDownloadFinished(int state,
									String fileId, String filePath, int callback) {
								// The slot is freed on both success and failure.
								threadNum.decrementAndGet();
								switch (state) {
								case 1:
									handler.sendEmptyMessage(0);
									Log.d(TAG, "icon下载成功：" + filePath);

									break;

								default:
									Log.d(TAG, "icon下载失败：" + filePath);
									// A failed download's file is deleted, so the next decode
									// finds nothing and may retry.
									FileUtil.deleteDownloadFile(filePath);
									break;
								}
								// The path is released after either outcome: after success the
								// decode succeeds, so no download starts; after failure a later
								// redraw can request it again.
								downloading.remove(filePath);
							}
						}, 0).start();
			}
			if (bitmap != null) {
				viewHolder.iv_anchor_icon.setImageBitmap(bitmap);
			}

		}

		return convertView;
	}

	/**
	 * A non-static inner class, so each holder keeps a reference to its adapter.
	 */
	class ViewHolder {
		ImageView iv_anchor_icon;
		TextView tv_peoples_count;
		TextView tv_anchor_nick_name;
		TextView tv_anchor_id_num;
	}

	/**
	 * Created at field init, so it runs notifyDataSetChanged on the Looper of the constructing
	 * thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			notifyDataSetChanged();
		};
	};
}
