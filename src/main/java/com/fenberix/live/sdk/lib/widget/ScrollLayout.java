/*
 * Lays children out as full-width pages in one horizontal strip and moves between them by
 * scrolling this view, not the children. A drag sets the scroll offset directly. On release, a
 * Scroller animates to a page, and mSettle, run once a frame, applies its offsets. mCurScreen is
 * the page the last snap aimed at, and it is updated before any listener hears of it.
 */
package com.fenberix.live.sdk.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Pages side by side, each as wide as this view. A horizontal swipe drags them; on release the
 * view snaps to the next or previous page (a fast fling) or to the nearest one. Listeners hear
 * onScreenChange(index) when a snap starts and, for the data-load one, onScreenComplete(index)
 * when it has settled.
 */
public class ScrollLayout extends ViewGroup {

	private static final int SNAP_VELOCITY = 600;

	private Scroller mScroller;
	private VelocityTracker mVelocityTracker;
	private int mTouchSlop;
	private int mCurScreen;
	private float mLastMotionX;
	private boolean mDragging;

	private OnScreenChangeListener onScreenChangeListener;
	private OnScreenChangeListenerDataLoad onScreenChangeListenerDataLoad;

	/** 滑动动画: steps the scroller once a frame, then reports the settled page. */
	private final Runnable mSettle = new Runnable() {
		@Override
		public void run() {
			if (mScroller.computeScrollOffset()) {
				scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
				postOnAnimation(this);
			} else if (onScreenChangeListenerDataLoad != null) {
				onScreenChangeListenerDataLoad.onScreenComplete(mCurScreen);
			}
		}
	};

	public ScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int height = 0;
		// Each child gets exactly this view's width; the height is the tallest child's, fitted to
		// the height spec.
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(childWidthSpec, heightMeasureSpec);
			height = Math.max(height, child.getMeasuredHeight());
		}
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
		// Keeps the current page aligned when the width changes: at width 720, index 2 sits at
		// scrollX 1440. This is skipped while a snap is animating.
		if (mScroller.isFinished()) {
			scrollTo(mCurScreen * width, 0);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Child i starts at i*width, so at width 720 the third page spans 1440 to 2160.
			child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mLastMotionX = ev.getX();
				// A down during a running snap is taken at once, so the finger catches the moving
				// pages.
				mDragging = !mScroller.isFinished();
				break;
			case MotionEvent.ACTION_MOVE:
				if (Math.abs(ev.getX() - mLastMotionX) > mTouchSlop) {
					mDragging = true;
					// Dragging starts only past the touch slop. Moving the anchor here stops the
					// first drag step from jumping by the slop distance.
					mLastMotionX = ev.getX();
				}
				break;
			default:
				mDragging = false;
				break;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mVelocityTracker == null) {
			// Created on the first event this view handles, which is a MOVE when the drag was
			// intercepted from a child.
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
		float x = event.getX();
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				if (!mScroller.isFinished()) {
					mScroller.abortAnimation();
				}
				mLastMotionX = x;
				break;
			case MotionEvent.ACTION_MOVE:
				// A finger moving left makes deltaX positive and scrolls toward later pages. The
				// offset stays between 0 and the last page's start.
				int deltaX = (int) (mLastMotionX - x);
				mLastMotionX = x;
				int maxX = Math.max(0, (getChildCount() - 1) * getWidth());
				scrollTo(Math.max(0, Math.min(maxX, getScrollX() + deltaX)), 0);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mVelocityTracker.computeCurrentVelocity(1000);
				float velocityX = mVelocityTracker.getXVelocity();
				// Velocity is in pixels per second. A positive value is a rightward fling toward
				// the previous page, and the page bounds stop a fling past either end.
				if (velocityX > SNAP_VELOCITY && mCurScreen > 0) {
					snapToScreen(mCurScreen - 1);
				} else if (velocityX < -SNAP_VELOCITY && mCurScreen < getChildCount() - 1) {
					snapToScreen(mCurScreen + 1);
				} else {
					snapToDestination();
				}
				mVelocityTracker.recycle();
				mVelocityTracker = null;
				mDragging = false;
				break;
		}
		return true;
	}

	/** Snaps to the page that shows most. */
	private void snapToDestination() {
		int width = getWidth();
		// Rounds to the nearest page: at width 720, scrollX 1000 gives (1000+360)/720 = 1, and
		// scrollX 1100 gives 2. A zero width keeps the current page.
		snapToScreen(width > 0 ? (getScrollX() + width / 2) / width : mCurScreen);
	}

	private void snapToScreen(int whichScreen) {
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		int delta = whichScreen * getWidth() - getScrollX();
		// The duration is 2 ms per pixel still to travel, so 360 px take 720 ms.
		mScroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
		if (whichScreen != mCurScreen) {
			mCurScreen = whichScreen;
			if (onScreenChangeListener != null) {
				onScreenChangeListener.onScreenChange(mCurScreen);
			}
			if (onScreenChangeListenerDataLoad != null) {
				onScreenChangeListenerDataLoad.onScreenChange(mCurScreen);
			}
		}
		// Only one settle runnable is queued at a time. It runs even when the page did not change,
		// so onScreenComplete still fires after a snap back.
		removeCallbacks(mSettle);
		postOnAnimation(mSettle);
	}

	public void setOnScreenChangeListener(OnScreenChangeListener listener) {
		onScreenChangeListener = listener;
	}

	public void setOnScreenChangeListenerDataLoad(OnScreenChangeListenerDataLoad listener) {
		onScreenChangeListenerDataLoad = listener;
	}

	/**
	 * 页面切换监听
	 */
	public interface OnScreenChangeListener {
		void onScreenChange(int currentIndex);
	}

	/**
	 * 页面切换监听, with a call once the new page has settled (to refresh its data).
	 */
	public interface OnScreenChangeListenerDataLoad {
		void onScreenChange(int currentIndex);

		void onScreenComplete(int currentIndex);
	}
}
