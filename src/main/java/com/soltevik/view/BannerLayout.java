/*
 * Horizontal pager for banner images. Each child is measured to the full size of this view and
 * laid out side by side, and the view scrolls by whole widths. startScroll arms a main-thread
 * Runnable that advances one page every SCROLL_INTERVAL ms, wrapping from the last page to the
 * first. Touch handling lets a drag move the pages and then snaps to a page on release.
 * mCurrentIndex is the page shared by the timer, the drag logic and the click callback; the
 * Scroller animates each snap and computeScroll applies its positions.
 */
package com.soltevik.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 广告轮播：子控件（图片）横向排成一页一个，startScroll()后定时自动翻到下一页，
 * 最后一页之后回到第一页；手指左右滑动也可翻页。点击当前页回调OnItemClickListener，
 * index为该页的序号（添加的顺序）。
 */
public class BannerLayout extends ViewGroup {
	/** 自动翻页的间隔(毫秒) */
	private static final int SCROLL_INTERVAL = 3000;
	/**
	 * Length in ms of each animated snap between pages.
	 */
	private static final int SCROLL_DURATION = 500;

	private Scroller mScroller;
	/**
	 * Page now shown or being snapped to; onLayout scrolls to it whenever no animation runs.
	 */
	private int mCurrentIndex = 0;
	/**
	 * Set by startScroll and not cleared in this class, so onAttachedToWindow can resume the timer
	 * after a detach.
	 */
	private boolean mAutoScroll = false;
	private int mTouchSlop;
	private float mDownX;
	private float mLastX;
	/**
	 * True once a horizontal move passes the touch slop; the timer skips its step while it is set.
	 */
	private boolean mDragging;
	private OnItemClickListener mOnItemClickListener;

	private Handler mHandler = new Handler(Looper.getMainLooper());
	private Runnable mScrollTask = new Runnable() {
		@Override
		public void run() {
			if (!mAutoScroll) {
				return;
			}
			// With one page or none there is nothing to rotate. With 3 pages the index goes 0, 1,
			// 2, 0.
			if (getChildCount() > 1 && !mDragging) {
				snapToPage((mCurrentIndex + 1) % getChildCount());
			}
			// Reposts itself, so a single post from startScroll keeps the loop running until the
			// callbacks are removed.
			mHandler.postDelayed(this, SCROLL_INTERVAL);
		}
	};

	public BannerLayout(Context context) {
		super(context);
		init(context);
	}

	public BannerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/**
	 * 开始自动翻页
	 */
	public void startScroll() {
		mAutoScroll = true;
		// Removing first keeps repeated calls from stacking several loops on the handler.
		mHandler.removeCallbacks(mScrollTask);
		mHandler.postDelayed(mScrollTask, SCROLL_INTERVAL);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mAutoScroll) {
			startScroll();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// 离开界面时停止计时，回来时继续
		mHandler.removeCallbacks(mScrollTask);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 每页与本控件一样大
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		for (int i = 0; i < getChildCount(); i++) {
			// Page i spans i*width to (i+1)*width; with width 720 the third page starts at 1440.
			getChildAt(i).layout(i * width, 0, (i + 1) * width, height);
		}
		// Skipped while the Scroller runs, so a relayout does not cut an animation short.
		if (mScroller.isFinished()) {
			scrollTo(mCurrentIndex * width, 0);
		}
	}

	/**
	 * 平滑翻到第index页
	 */
	private void snapToPage(int index) {
		mCurrentIndex = index;
		// dx is measured from the current scroll, so a half-dragged view animates from where it
		// stands. At scrollX 900 and width 720, snapping to page 2 moves 540.
		int dx = index * getWidth() - getScrollX();
		mScroller.startScroll(getScrollX(), 0, dx, 0, SCROLL_DURATION);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), 0);
			// Requests another frame until the Scroller reports it has finished.
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mLastX = mDownX;
			mDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Takes the gesture from a child only after horizontal travel beyond the slop; shorter
			// moves stay with the child, so taps still reach it.
			if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
				mDragging = true;
				return true;
			}
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!mScroller.isFinished()) {
				// A touch during an animation stops it in place, so the drag starts from the
				// visible position.
				mScroller.abortAnimation();
			}
			mDownX = x;
			mLastX = x;
			mDragging = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!mDragging && Math.abs(x - mDownX) > mTouchSlop) {
				mDragging = true;
			}
			if (mDragging) {
				int maxScroll = Math.max(0, (getChildCount() - 1) * getWidth());
				// The content follows the finger: moving left by 30 px raises scrollX by 30. The
				// clamp keeps scrollX between the first and the last page.
				int newScroll = (int) (getScrollX() + mLastX - x);
				scrollTo(Math.max(0, Math.min(newScroll, maxScroll)), 0);
			}
			mLastX = x;
			return true;
		case MotionEvent.ACTION_UP:
			if (mDragging) {
				// 滑过四分之一页就翻页
				float dx = x - mDownX;
				int index = mCurrentIndex;
				// A drag left by more than a quarter of the width goes to the next page, and a
				// drag right to the previous one. With width 720 the drag must exceed 180 px.
				// Dragging never wraps past either end.
				if (dx < -getWidth() / 4f && index < getChildCount() - 1) {
					index++;
				} else if (dx > getWidth() / 4f && index > 0) {
					index--;
				}
				mDragging = false;
				snapToPage(index);
			} else if (mOnItemClickListener != null && mCurrentIndex < getChildCount()) {
				mOnItemClickListener.onClick(mCurrentIndex, getChildAt(mCurrentIndex));
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			if (mDragging) {
				mDragging = false;
				// A cancelled drag snaps back to mCurrentIndex.
				snapToPage(mCurrentIndex);
			}
			return true;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 点击某一页的回调
	 */
	public interface OnItemClickListener {
		public void onClick(int index, View child);
	}
}
