/*
 * Shows a list of gifts, each row with a name, a price or category prompt, a selection highlight
 * and an icon decoded from a local cache file. When an icon file is missing, getView starts a
 * FileDownloadThread for it, with at most three counted downloads at once, and this adapter
 * receives the result as the OnDownloadListener. A successful download posts to mHandler, which
 * calls notifyDataSetChanged, so getView runs again and decodes the new file.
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
import com.fenberix.live.sdk.lib.dialog.GiftMainMenuDialog;
import com.fenberix.live.sdk.lib.http.download.FileDownloadThread;
import com.fenberix.video.listener.OnDownloadListener;
import com.fenberix.live.sdk.lib.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class GiftInfoAdapter extends BaseAdapter implements OnDownloadListener{
	
	private static final String TAG = "GiftInfoAdapter";
	private LayoutInflater myInflater = null;
	private Context mContext;
	private List<GiftInfo> mList = new ArrayList<GiftInfo>();
	/**
	 * Counts downloads that getView has started and that have not yet finished; getView starts a
	 * new one only while this is below 3.
	 */
	private final AtomicInteger threadNum = new AtomicInteger();

	public GiftInfoAdapter(Context c,List<GiftInfo> list) {
		mContext = c;
		myInflater = LayoutInflater.from(c);
		mList = list;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {	
		return mList != null && position < mList.size() ? mList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = myInflater.inflate(R.layout.live_sdk_gift_list_item, null);
       
			viewHolder = new ViewHolder();
			viewHolder.live_sdk_layout_gift_item =(LinearLayout) convertView.findViewById(R.id.live_sdk_layout_gift_item);
			viewHolder.iv_gift_icon = (ImageView) convertView.findViewById(R.id.live_sdk_iv_gift_icon);
			viewHolder.iv_parent_icon= (ImageView) convertView.findViewById(R.id.live_sdk_iv_parent_icon);
			viewHolder.txt_gift_name = (TextView) convertView.findViewById(R.id.live_sdk_txt_gift_name);
			viewHolder.txt_gift_price = (TextView) convertView.findViewById(R.id.live_sdk_txt_gift_price);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}		
		// Reset before binding so a recycled row shows the default icon, not the previous gift's
		// bitmap, until this gift's file decodes.
		viewHolder.clear();

		final GiftInfo bean = mList.get(position);
		viewHolder.txt_gift_name.setText(bean.getName());
		
		// Node "1" marks a category row: it shows the parent icon and a prompt instead of a price,
		// and its selected state is not changed here.
		if ("1".equals(bean.getNode())) {
			viewHolder.iv_parent_icon.setVisibility(View.VISIBLE);
			viewHolder.txt_gift_price.setText("选择类型");					
		} else {
			viewHolder.iv_parent_icon.setVisibility(View.GONE);
			viewHolder.txt_gift_price.setText(bean.getPrice() + bean.getCurrencyName());
			// The highlight follows the static GiftMainMenuDialog.selectGiftInfo, and a row is
			// marked when that choice has the same id.
			if(GiftMainMenuDialog.selectGiftInfo!=null && GiftMainMenuDialog.selectGiftInfo.getId()!=null && GiftMainMenuDialog.selectGiftInfo.getId().equals(bean.getId())){
				viewHolder.live_sdk_layout_gift_item.setSelected(true);
			}else{
				viewHolder.live_sdk_layout_gift_item.setSelected(false);
			}
		}
        
        //加载icon
		Bitmap b = null;
		String filePath = DemoConstants.path + File.separator + FileUtil.getNewFileNameByUrl(bean.getIconUrl());
		try {
			b = BitmapFactory.decodeFile(filePath); //如果本地存在图片文件
		} catch (Exception e) {}
		// Example: five rows need icons in one pass. The first three start downloads and bring the
		// counter to 3, and the other two keep state 0 and are tried again on a later getView,
		// such as the refresh after a download succeeds.
		if (b == null && bean.iconDownloadState == 0
				&& bean.getIconUrl() != null && bean.getIconUrl().length() > 0
				&& threadNum.get() < 3) {
			// Set to 2 before the start so later binds of this gift skip the download;
			// onDownloadFinished has no reference to the bean, so a failure leaves the state at 2.
			bean.iconDownloadState = 2;
			try {
				threadNum.incrementAndGet();
				Log.d(TAG, "开始下载礼物icon : " + bean.getIconUrl());
				new FileDownloadThread("", bean.getIconUrl(), filePath, this,position).start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (b != null) {
		    viewHolder.iv_gift_icon.setImageBitmap(b);
		}
		return convertView;
	}
	
	@Override
	public void onDownloadProgress(String taskId, int totalSize, int downSize,int callback) {	
	}

	//礼物图标下载完成
	@Override
	public void onDownloadFinished(int result, String taskId, String savePath,int callback) {
		// Decremented for every result, success or failure, so a finished download always frees
		// its slot.
		threadNum.decrementAndGet();
		switch(result){
			case 1:
			{
				Log.d(TAG, "礼物icon下载成功：" + savePath);
				// Posted through the handler because this callback can arrive on the download
				// thread; the no-argument Handler constructor binds mHandler to the thread that
				// built the adapter.
				mHandler.sendEmptyMessage(0);
			}
			break;
			default:
			{
				Log.d(TAG, "礼物icon下载失败：" + savePath);
				FileUtil.deleteDownloadFile(savePath);
			}
		}
	}

	/**
	 * 刷新界面
	 */
	private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {			
			super.handleMessage(msg);			
			GiftInfoAdapter.this.notifyDataSetChanged();
		}
		
	};

	private static class ViewHolder {
		LinearLayout live_sdk_layout_gift_item;
		ImageView iv_gift_icon;
		ImageView iv_parent_icon;
		TextView txt_gift_name;
		TextView txt_gift_price;
		
		public void clear() {
			iv_gift_icon.setImageResource(R.drawable.live_sdk_gift_default_icon);
		}
	}

}
