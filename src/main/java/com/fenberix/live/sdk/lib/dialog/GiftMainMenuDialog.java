/*
 * A gift picker dialog. It splits the gifts into GridView pages of up to 8 inside a ScrollLayout
 * with one dot per page, and a popup list picks the count. The give button passes the chosen gift
 * and count to the OnClickGiftListener. The choice lives in the static selectGiftInfo, which
 * onCreate resets. The static mLauncher points at the dialog from onCreate until dismiss. Tapping
 * a gift whose node is "1" opens a GiftSubitemMenuDialog with this dialog as its listener, and its
 * onClickGift closes this dialog and forwards the gift and count.
 */
package com.fenberix.live.sdk.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.eltedor.cmge.R;
import com.fenberix.live.sdk.gift.protocol.GiftInfo;
import com.fenberix.live.sdk.lib.adapter.GiftInfoAdapter;
import com.fenberix.live.sdk.lib.listener.OnClickGiftListener;
import com.fenberix.live.sdk.lib.model.GiftCount;
import com.fenberix.live.sdk.lib.model.GiftCountAdapter;
import com.fenberix.live.sdk.lib.widget.PageControlView;
import com.fenberix.live.sdk.lib.widget.ScrollLayout;

import java.util.ArrayList;
import java.util.List;

public class GiftMainMenuDialog extends Dialog implements OnClickGiftListener {
	private static final String TAG = "GiftMainMenuDialog";
	/**
	 * With 4 columns per grid, a full page holds two rows.
	 */
	private static final int PAGE_MAX_SIZE = 8;

	public static GiftMainMenuDialog mLauncher = null;

	private Context context;
	private List<GiftInfo> mList = new ArrayList<GiftInfo>();
	private Window window = null;

	private Button live_sdk_btn_give_gift;
	private TextView live_sdk_txt_count;

	private ScrollLayout mScrollLayout;
	private ListView listView;
	private View popupView;// 数量选择框
	private PopupWindow popupWindow;
	private PageControlView pageControl;

	private OnClickGiftListener mGiftListener;
	private GiftCountAdapter mGiftCountAdapter;
	private ArrayList<GiftCount> mGiftCountList = new ArrayList<GiftCount>();

	public static GiftInfo selectGiftInfo;
	/**
	 * Starts as the count of 1 set by setGiftCountListData; the count popup replaces it.
	 */
	private GiftCount mGiftCount;

	public GiftMainMenuDialog(Context context,
			OnClickGiftListener giftListener, List<GiftInfo> list) {
		super(context, R.style.GiftMianMenuDialog);
		this.context = context;
		this.mGiftListener = giftListener;

		// The gifts are copied into this dialog's own list, so the caller's later changes do not
		// alter the pages; a null list gives zero pages.
		mList.clear();
		if (list != null) {
			mList.addAll(list);
		}
		setGiftCountListData();
	}

	/**
	 * The first entry is the default count and is also stored in mGiftCount.
	 */
	private void setGiftCountListData() {
		mGiftCountList.clear();
		GiftCount defaultGiftCount = new GiftCount(1, "一心一意");
		mGiftCountList.add(defaultGiftCount);
		mGiftCount = defaultGiftCount;
		mGiftCountList.add(new GiftCount(10, "十全十美"));
		mGiftCountList.add(new GiftCount(30, "想你.."));
		mGiftCountList.add(new GiftCount(66, "一切顺利"));
		mGiftCountList.add(new GiftCount(188, "要抱抱"));
		mGiftCountList.add(new GiftCount(520, "我爱你"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setCanceledOnTouchOutside(true);

		this.setContentView(R.layout.live_sdk_gift_main_menu_dialog);
		// The static reference and the reset let a new dialog start with nothing selected, even if
		// an earlier one left a choice behind.
		mLauncher = this;
		selectGiftInfo = null;

		windowDeploy();

		live_sdk_txt_count = (TextView) findViewById(R.id.live_sdk_txt_count);
		live_sdk_btn_give_gift = (Button) findViewById(R.id.live_sdk_btn_give_gift);
		mScrollLayout = (ScrollLayout) findViewById(R.id.live_sdk_scrollLayout);
		mScrollLayout
				.setOnScreenChangeListener(new ScrollLayout.OnScreenChangeListener() {
					@Override
					public void onScreenChange(int currentIndex) {
					}
				});

		// 数量选择
		live_sdk_txt_count.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showWindow(v);
			}
		});

		// 赠送礼物按钮事件
		live_sdk_btn_give_gift.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mGiftListener != null) {
					if (GiftMainMenuDialog.selectGiftInfo != null) {
						// The dialog is dismissed before the callback, which also clears
						// mLauncher; with no listener, tapping the button does nothing.
						dismiss();
						mGiftListener.onClickGift(
								GiftMainMenuDialog.selectGiftInfo,
								mGiftCount.getCount());
					} else {
						Toast.makeText(context, "请选择礼物.", Toast.LENGTH_SHORT)
								.show();
					}
				}
			}
		});

		// Shows the default count of 1 until the popup changes it.
		live_sdk_txt_count.setText(mGiftCount.getCount() + "");

		initGiftPage();
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Clearing it after super.dismiss lets other code treat a null mLauncher as no open
		// dialog.
		mLauncher = null;
	}

	public void windowDeploy() {
		window = getWindow(); // 得到对话框
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		// 以下这些设置可以根据实际需求来处理
		WindowManager m = window.getWindowManager();
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
		// The dialog is centred at the bottom and is half the display width.
		wl.width = (d.getWidth() / 2);
		window.setAttributes(wl);
	}

	private void initGiftPage() {
		// Rounds up: 17 gifts give 17 / 8 = 2.125, so 3 pages; an empty list gives 0 pages and no
		// grid.
		int sumPage = (int) Math.ceil(mList.size() * 1.0f / PAGE_MAX_SIZE);
		pageControl = (PageControlView) findViewById(R.id.live_sdk_pageControl);
		for (int i = 0; i < sumPage; i++) {
			// Each page is a subList view of mList; for 17 gifts the third page is subList(16,
			// 17), which holds one gift.
			List<GiftInfo> list = mList.subList(PAGE_MAX_SIZE * i,
					Math.min((i + 1) * PAGE_MAX_SIZE, mList.size()));
			GridView appPage = new GridView(context);
			appPage.setAdapter(new GiftInfoAdapter(context, list));
			appPage.setNumColumns(4);
			appPage.setCacheColorHint(Color.TRANSPARENT);
			appPage.setSelector(new ColorDrawable(Color.TRANSPARENT));
			appPage.setOnItemClickListener(listener);
			appPage.setGravity(Gravity.CENTER);
			mScrollLayout.addView(appPage);

			pageControl.addView(initPageIndicator(context));
		}
		// The first page's dot gets the same drawable that onScreenComplete gives the current
		// page's dot.
		if (pageControl.getChildCount() > 0) {
			((ImageView) pageControl.getChildAt(0))
					.setImageResource(R.drawable.live_sdk_page_indicator);
		}
		mScrollLayout
				.setOnScreenChangeListenerDataLoad(new ScrollLayout.OnScreenChangeListenerDataLoad() {
					public void onScreenChange(int currentIndex) {

					};

					public void onScreenComplete(int currentIndex) {
						// The current page's dot gets live_sdk_page_indicator and every other dot
						// gets the _focused drawable.
						int count = pageControl.getChildCount();
						for (int i = 0; i < count; i++) {
							ImageView view = (ImageView) pageControl
									.getChildAt(i);
							int res = R.drawable.live_sdk_page_indicator_focused;
							if (i == currentIndex) {
								res = R.drawable.live_sdk_page_indicator;
							}
							view.setImageResource(res);
						}
						// Every child of the ScrollLayout is a GridView with a GiftInfoAdapter,
						// added by the loop above, so the casts hold; the refresh lets the page
						// now shown reflect a selection made on another page.
						GridView gridView = (GridView) mScrollLayout
								.getChildAt(currentIndex);
						((GiftInfoAdapter) (gridView.getAdapter()))
								.notifyDataSetChanged();
					};
				});
	}

	private ImageView initPageIndicator(Context context) {
		ImageView image = new ImageView(context);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// setMargins takes pixels, so this is 5 px on each side.
		llp.setMargins(5, 5, 5, 5);
		image.setLayoutParams(llp);
		image.setImageResource(R.drawable.live_sdk_page_indicator_focused);
		return image;
	}

	public AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Items whose node is "1" act as groups that open their children in a sub-dialog; any
			// other item becomes the selection.
			GiftInfo bean = (GiftInfo) parent.getItemAtPosition(position);
			if (bean != null) {
				if ("1".equals(bean.getNode())) {
					if (bean.getSonGiftInfoList() != null
							&& bean.getSonGiftInfoList().size() > 0) {
						// A second sub-dialog is not opened while one is still showing.
						if (GiftSubitemMenuDialog.mLauncher == null
								|| !GiftSubitemMenuDialog.mLauncher.isShowing()) {
							new GiftSubitemMenuDialog(context,
									bean.getSonGiftInfoList(),
									GiftMainMenuDialog.this).show();
						}
					} else {
						Toast.makeText(context, "没有更多礼物了", Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					// Only the grid that was tapped is refreshed here; other pages redraw when
					// they are scrolled to.
					selectGiftInfo = bean;
					((BaseAdapter) (parent.getAdapter()))
							.notifyDataSetChanged();
				}
			}
		}
	};

	@Override
	public void onClickGift(GiftInfo obj, int count) {
		dismiss();
		if (mGiftListener != null) {
			mGiftListener.onClickGift(obj, count);
		}
	}

	/**
	 * A new popup and adapter are built on every tap of the count label.
	 */
	private void showWindow(View v) {

		popupView = LayoutInflater.from(context).inflate(
				R.layout.live_sdk_gift_count_select_window, null);
		listView = (ListView) popupView.findViewById(R.id.live_sdk_listView);

		// BIND ARRAY ADAPTER TO LISTVIEW
		mGiftCountAdapter = new GiftCountAdapter(context, mGiftCountList);
		listView.setAdapter(mGiftCountAdapter);
		popupWindow = new PopupWindow(v);
		popupWindow.setWidth(LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		// A PopupWindow needs a background so that outside touches and Back can dismiss it on
		// older platform versions.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 设置允许在外点击消失
		popupWindow.setOutsideTouchable(true);
		// 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
		popupWindow.setFocusable(true);
		popupWindow.setContentView(popupView);
		int listViewWidth = listView.getLayoutParams().width;
		// The x offset centres the list under the label: a list 200 wide under a label 80 wide
		// gives -100 + 40 = -60.
		popupWindow.showAsDropDown(v, -listViewWidth / 2 + v.getWidth() / 2, 0);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The chosen count is what the give button sends next.
				mGiftCount = (GiftCount) parent.getItemAtPosition(position);
				live_sdk_txt_count.setText(mGiftCount.getCount() + "");
				popupWindow.dismiss();
				popupWindow = null;
			}
		});
	}
}
