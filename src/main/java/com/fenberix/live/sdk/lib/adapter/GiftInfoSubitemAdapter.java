/*
 * Binds a list of GiftInfo items to gift rows that show the name, the price followed by the
 * currency name, a selected highlight and an icon read from a local cache file. getView builds the
 * cache path from DemoConstants.path and the icon URL. If the file cannot be decoded, getView
 * starts a FileDownloadThread, with at most 3 running at once, and passes this adapter as the
 * listener. onDownloadFinished frees the slot and, on success, posts to mHandler, whose
 * notifyDataSetChanged makes getView run again and find the file. The selected row is found by
 * comparing ids with the static GiftSubitemMenuDialog.selectGiftInfo.
 */
package com.fenberix.live.sdk.lib.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltedor.cmge.R;
import com.fenberix.live.sdk.gift.protocol.GiftInfo;
import com.fenberix.live.sdk.lib.constants.DemoConstants;
import com.fenberix.live.sdk.lib.dialog.GiftSubitemMenuDialog;
import com.fenberix.live.sdk.lib.http.download.FileDownloadThread;
import com.fenberix.video.listener.OnDownloadListener;
import com.fenberix.live.sdk.lib.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class GiftInfoSubitemAdapter extends BaseAdapter implements OnDownloadListener {
    private static final String TAG = "GiftInfoSubitemAdapter";
    private LayoutInflater myInflater = null;
    /**
     * The constructor replaces this with the caller's list reference rather than a copy, so the
     * caller's later edits show on the next redraw.
     */
    private List<GiftInfo> mList = new ArrayList<GiftInfo>();
    private Context mContext;

    public GiftInfoSubitemAdapter(Context c, List<GiftInfo> list) {
        mContext = c;
        myInflater = LayoutInflater.from(c);
        mList = list;
    }

    public int getCount() {
        // A null list counts as zero rows, so the view asks for nothing.
        return mList == null ? 0 : mList.size();
    }

    public Object getItem(int position) {
        // Positions past the end give null instead of throwing; negative positions are not
        // checked.
        return mList != null && position < mList.size() ? mList.get(position) : null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = myInflater.inflate(R.layout.live_sdk_gift_list_sub_item, null);
            holder = new ViewHolder();
            holder.live_sdk_layout_gift_sub_item = (LinearLayout) convertView.findViewById(R.id.live_sdk_layout_gift_sub_item);
            holder.iv_gift_icon = (ImageView) convertView.findViewById(R.id.live_sdk_iv_gift_icon);
            holder.txt_gift_name = (TextView) convertView.findViewById(R.id.live_sdk_txt_gift_name);
            holder.txt_gift_price = (TextView) convertView.findViewById(R.id.live_sdk_txt_gift_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Resetting to the default icon first keeps a recycled row from showing the previous
        // gift's icon while this gift's file is still missing.
        holder.clear();

        GiftInfo bean = mList.get(position);
        holder.txt_gift_name.setText(bean.getName());
        // The two values are joined with no separator, e.g. price 10 and currency name "X" show as
        // "10X".
        holder.txt_gift_price.setText(bean.getPrice() + bean.getCurrencyName());

        // Matching is by id, so a selected gift with a null id highlights no row.
        if (GiftSubitemMenuDialog.selectGiftInfo != null && GiftSubitemMenuDialog.selectGiftInfo.getId() != null
                && GiftSubitemMenuDialog.selectGiftInfo.getId().equals(bean.getId())) {
            holder.live_sdk_layout_gift_sub_item.setSelected(true);
        } else {
            holder.live_sdk_layout_gift_sub_item.setSelected(false);
        }

        // load the cached icon
        Bitmap iconBitmap = null;
        String filePath = DemoConstants.path + File.separator + FileUtil.getNewFileNameByUrl(bean.getIconUrl());

        try {
            // decodeFile gives null when the file is absent or unreadable, and that null is what
            // triggers a download below.
            iconBitmap = BitmapFactory.decodeFile(filePath);
        } catch (Exception e) {
        }

        // no cached icon and not already downloading: start a download (at most 3 at once)
        if (iconBitmap == null && bean.iconDownloadState == 0 && bean.getIconUrl() != null && bean.getIconUrl().length() > 0 && threadNum.get() < 3) {
            // The item is marked before the thread starts, and only state 0 may start a download,
            // so redraws of this row while it downloads do not start it again.
            bean.iconDownloadState = 2;
            try {
                // Counting before start makes this download part of the limit of 3 checked by the
                // next getView.
                threadNum.incrementAndGet();
                Log.d(TAG, "开始下载礼物icon : " + bean.getIconUrl());
                // The row position goes in the last argument, but onDownloadFinished never reads
                // it; completions from every row reach this one adapter.
                new FileDownloadThread("", bean.getIconUrl(), filePath, this, position).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // With no bitmap, the default icon set by clear stays in place until the refresh after a
        // successful download.
        if (iconBitmap != null) {
            holder.iv_gift_icon.setImageBitmap(iconBitmap);
        }
        return convertView;
    }

    public void onDownloadProgress(String fileId, int totalSize, int downloadedSize, int callback) {
    }

    public void onDownloadFinished(int state, String fileId, String filePath, int callback) {
        // Decrementing first frees a download slot whatever the outcome, so a later getView can
        // start another icon.
        threadNum.decrementAndGet();
        switch (state) {
        case 1: {
            Log.d(TAG, "礼物icon下载成功：" + filePath);
            // Only an empty message is posted; the handler redraws every row, and each row reads
            // its file again.
            mHandler.sendEmptyMessage(0);

            break;
        }
        default:
            Log.d(TAG, "礼物icon下载失败：" + filePath);
            // A failed file is removed so a partial download is not left at the cache path.
            FileUtil.deleteDownloadFile(filePath);
            break;
        }
    }
    /**
     * Atomic because getView increments it and the download callbacks decrement it.
     */
    private final AtomicInteger threadNum = new AtomicInteger();

    private static class ViewHolder {
        ImageView iv_gift_icon;
        TextView txt_gift_name;
        TextView txt_gift_price;
        LinearLayout live_sdk_layout_gift_sub_item;

        public void clear() {
            // Called on every bind, so each row starts from the default icon.
            iv_gift_icon.setImageResource(R.drawable.live_sdk_gift_default_icon);
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the adapter, so
     * notifyDataSetChanged runs on that thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GiftInfoSubitemAdapter.this.notifyDataSetChanged();
        }
    };
}
