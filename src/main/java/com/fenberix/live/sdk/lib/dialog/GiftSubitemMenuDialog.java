/*
 * Shows a dialog pinned to the bottom centre at half the screen width, where the user picks one
 * gift from a paged grid and a quantity from a preset list, then hands both to an
 * OnClickGiftListener. The gifts are split into pages of eight, each a four-column GridView added
 * to a ScrollLayout, with one indicator image per page in a PageControlView that is restyled when
 * a scroll settles. A tap in the grid stores the gift in the static selectGiftInfo, which onCreate
 * clears. A tap on the count text opens a PopupWindow whose choice replaces mGiftCount, which
 * starts at the entry for 1. The give button reads both, dismisses the dialog and then calls the
 * listener, while the static mLauncher points to the dialog from onCreate until dismiss.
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
import com.fenberix.live.sdk.lib.adapter.GiftInfoSubitemAdapter;
import com.fenberix.live.sdk.lib.listener.OnClickGiftListener;
import com.fenberix.live.sdk.lib.model.GiftCount;
import com.fenberix.live.sdk.lib.model.GiftCountAdapter;
import com.fenberix.live.sdk.lib.widget.PageControlView;
import com.fenberix.live.sdk.lib.widget.ScrollLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物明细菜单
 * */
public class GiftSubitemMenuDialog extends Dialog {

	private static final String TAG = "GiftSubitemMenuDialog";
	/**
	 * Set to the dialog in onCreate and reset to null in dismiss, so other code can reach the open
	 * dialog; being static, it holds only the most recently created instance.
	 */
	public static GiftSubitemMenuDialog mLauncher = null;
	// 一个页面显示最大礼物数量
	private static final int PAGE_MAX_SIZE = 8;
	// 礼物点击事件 listener
	private OnClickGiftListener mGiftListener;
	// 礼物实体对像
	private List<GiftInfo> mList = new ArrayList<GiftInfo>();
	// 礼物数量查询集合对像
	private ArrayList<GiftCount> mGiftCountList = new ArrayList<GiftCount>();
	// 选择内容项数据实体对像
	private GiftCount mGiftCount;
	/**
	 * Rebuilt with a fresh adapter every time showWindow runs.
	 */
	private ListView listView;
	// 选择数量Adapter
	private GiftCountAdapter mGiftCountAdapter;
	// 礼物页面控制内部类对像
	private ScrollLayout mScrollLayout;
	// 礼物数量选择 View对像
	private View popupView;
	
	// 上下文
	private Context context;
	// 页面索引对像
	private PageControlView pageControl;
	// 窗口实体对像
	private Window window = null;
	// 数量选择 PopupWindow 实体对像
	private PopupWindow popupWindow;

	/**
	 * Shows the chosen quantity; tapping it opens the count popup.
	 */
	private TextView live_sdk_txt_count;
	private Button live_sdk_btn_give_gift;

	/**
	 * Static, so every instance shares it; onCreate clears it, grid taps set it, and the give
	 * button refuses to send while it is null.
	 */
	public static GiftInfo selectGiftInfo;

	/**
	 * The gifts are copied into the dialog's own list, so later changes to the caller's list do
	 * not alter the pages; a null list yields a dialog with no pages.
	 */
	public GiftSubitemMenuDialog(Context context, List<GiftInfo> list, OnClickGiftListener listener) {
		super(context, R.style.GiftSubitemMenuDialog);
		this.context = context;
		this.mList.clear();
		if (list != null) {
			this.mList.addAll(list);
		}
		this.mGiftListener = listener;
		setGiftCountListData();
	}

	/**
	 * Rebuilds the six preset quantities in display order and makes the first one (1) the default,
	 * so mGiftCount is never null after the constructor runs.
	 */
	private void setGiftCountListData() {
		this.mGiftCountList.clear();
		GiftCount temp = new GiftCount(1, "一心一意");
		this.mGiftCountList.add(temp);
		// 设置默认选中
		this.mGiftCount = temp;
		this.mGiftCountList.add(new GiftCount(10, "十全十美"));
		this.mGiftCountList.add(new GiftCount(30, "想你.."));
		this.mGiftCountList.add(new GiftCount(66, "一切顺利"));
		this.mGiftCountList.add(new GiftCount(188, "要抱抱"));
		this.mGiftCountList.add(new GiftCount(520, "我爱你"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A touch outside cancels the dialog, and cancelling goes through dismiss, so mLauncher is
		// cleared then too.
		this.setCanceledOnTouchOutside(true);
		setContentView(R.layout.live_sdk_gift_subitem_menu_dialog);
		// 清空已选礼物
		selectGiftInfo = null;
		mLauncher = this;
		windowDeploy();

		live_sdk_txt_count = (TextView) this.findViewById(R.id.live_sdk_txt_count);
		live_sdk_btn_give_gift = (Button) this.findViewById(R.id.live_sdk_btn_give_gift);
		mScrollLayout = (ScrollLayout) this.findViewById(R.id.live_sdk_scrollLayout);
		// Empty callback; page changes are handled by the data-load listener set in initGiftPage.
		mScrollLayout.setOnScreenChangeListener(new ScrollLayout.OnScreenChangeListener() {
			@Override
			public void onScreenChange(int currentIndex) {
			}
		});

		live_sdk_txt_count.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showWindow(v);
			}
		});
		live_sdk_btn_give_gift.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no listener the tap does nothing, not even the toast.
				if(mGiftListener != null){
					// 判断是否选择了礼物
					if(selectGiftInfo != null){
						// The dialog is dismissed before the listener runs, so mLauncher is
						// already null when onClickGift is called.
						dismiss();
						mGiftListener.onClickGift(selectGiftInfo, mGiftCount.getCount());
					}else{
						Toast.makeText(context, "请选择礼物.", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		// Shows the default quantity, 1, until a popup choice replaces it.
		live_sdk_txt_count.setText(mGiftCount.getCount() + "");
		// Runs last because it needs mScrollLayout, which is looked up above.
		initGiftPage();
	}

	@Override
	public void dismiss() {
		super.dismiss();
		mLauncher = null;
	}

	/**
	 * Anchors the dialog to the bottom centre and sets its width to half the display width, e.g.
	 * 540 px on a 1080 px wide screen; the height is left to the style and layout.
	 */
	public void windowDeploy() {
		window = getWindow(); // 得到对话框
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		WindowManager m = window.getWindowManager();
		Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
		wl.width = d.getWidth() / 2;
		window.setAttributes(wl);
	}

	/**
	 * 礼物分页
	 * */
	private void initGiftPage() {
		// page count
		int sumPage = (int) Math.ceil(mList.size() * 1.0f / PAGE_MAX_SIZE);
		pageControl = (PageControlView) this.findViewById(R.id.live_sdk_pageControl);
		// page view
		for(int i = 0; i < sumPage; i++){
			// Page i covers indices i*8 up to but not including min((i+1)*8, size): with 17 gifts
			// sumPage is ceil(17/8) = 3 and the pages hold 0-7, 8-15 and 16; with no gifts sumPage
			// is 0 and no page or indicator is added. Each page is a subList view backed by mList,
			// so mList must not be structurally changed while the pages exist.
			List<GiftInfo> list = mList.subList(i * PAGE_MAX_SIZE, Math.min((i +1) * PAGE_MAX_SIZE, mList.size()));
			GridView appPage = new GridView(context);
			appPage.setAdapter(new GiftInfoSubitemAdapter(context, list));
			appPage.setNumColumns(4);
			appPage.setCacheColorHint(Color.TRANSPARENT);
			appPage.setSelector(new ColorDrawable(Color.TRANSPARENT));
			// All pages share the one listener field, so a tap on any page updates the same
			// selectGiftInfo.
			appPage.setOnItemClickListener(listener);
			appPage.setGravity(Gravity.CENTER);
			mScrollLayout.addView(appPage);
			// One indicator per page, added in the same order as the pages, so the same index
			// finds both.
			pageControl.addView(initPageIndicator(context));
		}
		// page control
		if (pageControl.getChildCount() > 0)
			((ImageView) pageControl.getChildAt(0)) .setImageResource(R.drawable.live_sdk_page_indicator);
		// scroll change
		mScrollLayout.setOnScreenChangeListenerDataLoad(new ScrollLayout.OnScreenChangeListenerDataLoad() {
			// Once a scroll settles, the indicator at currentIndex gets live_sdk_page_indicator
			// and every other one gets live_sdk_page_indicator_focused, the same scheme set for
			// page 0 when the pages are built.
			@Override
			public void onScreenComplete(int currentIndex){
				// page control
				final int countPage = pageControl.getChildCount();
				for (int i = 0; i < countPage; i++) {
					ImageView view = (ImageView) pageControl.getChildAt(i);
					if (i == currentIndex) {
						view.setImageResource(R.drawable.live_sdk_page_indicator);
					} else {
						view.setImageResource(R.drawable.live_sdk_page_indicator_focused);
					}
				}
				// The visible page's adapter is refreshed so its items are redrawn, for example
				// after a gift was chosen on another page.
				GridView gridView = (GridView) mScrollLayout.getChildAt(currentIndex);
				GiftInfoSubitemAdapter adapter = (GiftInfoSubitemAdapter) gridView.getAdapter();
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onScreenChange(int currentIndex) {
			}
		});
	}

	/**
	 * 分页索引
	 * */
	private ImageView initPageIndicator(Context context) {
		// Each indicator starts as live_sdk_page_indicator_focused with 5 px margins on every
		// side; initGiftPage then switches the first one to live_sdk_page_indicator.
		ImageView image = new ImageView(context);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		llp.setMargins(5, 5, 5, 5);
		image.setLayoutParams(llp);
		image.setImageResource(R.drawable.live_sdk_page_indicator_focused);
		return image;
	}

	/**
	 * 选择listener
	 * */
	public AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// getItemAtPosition asks the tapped page's GiftInfoSubitemAdapter for the item; a null
			// item leaves the selection as it was.
			GiftInfo bean = ((GiftInfo) parent.getItemAtPosition(position));
			// Only the tapped page's adapter is notified; other pages are refreshed when scrolled
			// to, in onScreenComplete.
			if(bean != null){
				// 设置选中对像
				selectGiftInfo = bean;
				((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();
			}
		}
	};

	/**
	 * 显示选择窗体
	 * */
	private void showWindow(View v) {
		// Each call inflates a new popup view, list and adapter over the same mGiftCountList and
		// replaces popupWindow.
		this.popupView = LayoutInflater.from(context).inflate(R.layout.live_sdk_gift_count_select_window, null);
		listView = (ListView) this.popupView.findViewById(R.id.live_sdk_listView);
		mGiftCountAdapter = new GiftCountAdapter(context, mGiftCountList);
		listView.setAdapter(mGiftCountAdapter);

		popupWindow = new PopupWindow(v);
		popupWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		// A background drawable together with outside-touchable and focusable lets a tap outside
		// the popup or the back key close it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setContentView(popupView);

		int x = listView.getLayoutParams().width;
		// The x offset centres the popup under v: with a list width of 200 and v 80 wide it is
		// -100 + 40 = -60.
		popupWindow.showAsDropDown(v, -(x / 2) + v.getWidth() / 2, 0);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The chosen count replaces mGiftCount, which the give button reads; the popup is
				// then closed and the reference dropped.
				mGiftCount = ((GiftCount) parent.getItemAtPosition(position));
				live_sdk_txt_count.setText(mGiftCount.getCount() + "");
				popupWindow.dismiss();
				popupWindow = null;
			}
		});
	}
}
