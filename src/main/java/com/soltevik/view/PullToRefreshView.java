/*
 * Wraps an AdapterView so that a drag at the list's top or bottom moves the whole column and
 * triggers a reload callback. Touches pass through onInterceptTouchEvent, which claims a move once
 * isRefreshViewScroll accepts it, and then through onTouchEvent, which feeds each later move into
 * changingHeaderViewTopMargin. Both directions move only the header's top margin: raising it above
 * -headerHeight reveals the header, and lowering it below that pushes the list up and brings the
 * footer in. On release the margin decides between a refresh, which calls the listener, and a snap
 * back. The caller must then call a complete method, since no new pull is accepted while either
 * state is REFRESHING.
 */
package com.soltevik.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.welloffconvenient.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 下拉刷新、上拉加载更多。
 * 包住一个AdapterView（ListView、GridView），在它上方加头部（refresh_header）、
 * 下方加尾部（refresh_footer）。列表在顶部时下拉、在底部时上拉，拉过头部/尾部的高度后松开，
 * 就回调OnHeaderRefreshListener / OnFooterRefreshListener；数据加载完后调用
 * onHeaderRefreshComplete() / onFooterRefreshComplete() 收起。
 */
public class PullToRefreshView extends LinearLayout {
	// 头部、尾部的状态
	private static final int PULL_TO_REFRESH = 2;
	private static final int RELEASE_TO_REFRESH = 3;
	private static final int REFRESHING = 4;
	// 当前拉动的方向
	private static final int PULL_UP_STATE = 0;
	private static final int PULL_DOWN_STATE = 1;
	/** 拉动的阻力：头部移动的距离为手指移动距离的这个比例 */
	private static final float FRICTION = 0.5f;

	/**
	 * Raw screen Y of the last handled event; each move is measured from here and the anchor is
	 * reset afterwards, so deltas are per event, not from touch-down.
	 */
	private int mLastMotionY;
	/**
	 * True only once the current gesture has been claimed for pulling; reset on every down and on
	 * release.
	 */
	private boolean mDragging;
	/**
	 * Set by isRefreshViewScroll when a pull starts; it picks the margin limits, texts and release
	 * rule for the rest of that gesture.
	 */
	private int mPullState;
	/**
	 * Holds one of the three state constants; REFRESHING in either this or mFooterState blocks new
	 * pulls until the matching complete method runs.
	 */
	private int mHeaderState = PULL_TO_REFRESH;
	private int mFooterState = PULL_TO_REFRESH;
	/**
	 * Smallest per-event movement treated as a drag, taken from the platform's scaled touch slop.
	 */
	private int mTouchSlop;

	private View mHeaderView;
	private View mFooterView;
	/**
	 * Measured once in onFinishInflate; the two heights set every margin limit and threshold
	 * below.
	 */
	private int mHeaderViewHeight;
	private int mFooterViewHeight;
	private ImageView mHeaderImageView;
	private ImageView mFooterImageView;
	private TextView mHeaderTextView;
	private TextView mFooterTextView;
	private TextView mHeaderUpdateTextView;
	private ProgressBar mHeaderProgressBar;
	private ProgressBar mFooterProgressBar;

	/**
	 * The last AdapterView child found in the layout; its scroll position decides whether a pull
	 * may start.
	 */
	private AdapterView<?> mAdapterView;

	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterRefreshListener mOnFooterRefreshListener;

	public PullToRefreshView(Context context) {
		super(context);
		init();
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(LinearLayout.VERTICAL);
		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// 内容是布局中的子控件；头部加在最前，尾部加在最后
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof AdapterView<?>) {
				mAdapterView = (AdapterView<?>) child;
			}
		}
		LayoutInflater inflater = LayoutInflater.from(getContext());

		mHeaderView = inflater.inflate(R.layout.refresh_header, this, false);
		mHeaderImageView = (ImageView) mHeaderView.findViewById(R.id.pull_to_refresh_image);
		mHeaderTextView = (TextView) mHeaderView.findViewById(R.id.pull_to_refresh_text);
		mHeaderUpdateTextView = (TextView) mHeaderView.findViewById(R.id.pull_to_refresh_updated_at);
		mHeaderProgressBar = (ProgressBar) mHeaderView.findViewById(R.id.pull_to_refresh_progress);
		// The height must be known before adding, because the hiding margin is its negative.
		mHeaderViewHeight = measureHeight(mHeaderView);
		LayoutParams headerParams = new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderViewHeight);
		// 头部藏在顶端之上
		headerParams.topMargin = -mHeaderViewHeight;
		addView(mHeaderView, 0, headerParams);

		mFooterView = inflater.inflate(R.layout.refresh_footer, this, false);
		mFooterImageView = (ImageView) mFooterView.findViewById(R.id.pull_to_load_image);
		mFooterTextView = (TextView) mFooterView.findViewById(R.id.pull_to_load_text);
		mFooterProgressBar = (ProgressBar) mFooterView.findViewById(R.id.pull_to_load_progress);
		mFooterViewHeight = measureHeight(mFooterView);
		// 内容占满高度，尾部在底端之下
		addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, mFooterViewHeight));
	}

	private int measureHeight(View view) {
		// An explicit positive height from the inflated XML is used as is; MATCH_PARENT and
		// WRAP_CONTENT are negative constants, so they fall through to an unconstrained measure of
		// the content.
		int height = view.getLayoutParams() != null ? view.getLayoutParams().height : 0;
		if (height > 0) {
			return height;
		}
		view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		return view.getMeasuredHeight();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		int y = (int) e.getRawY();
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionY = y;
			mDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Returning true takes the gesture away from the list; moving the anchor to y keeps
			// the slop distance already travelled from jumping the header.
			if (isRefreshViewScroll(y - mLastMotionY)) {
				mDragging = true;
				mLastMotionY = y;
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
		int y = (int) event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 子控件没有处理按下（如空白处），由这里接着处理拉动
			mLastMotionY = y;
			mDragging = false;
			// Returning true on down keeps the rest of this gesture coming here when no child
			// claimed it.
			return true;
		case MotionEvent.ACTION_MOVE:
			int deltaY = y - mLastMotionY;
			// The first qualifying move only starts the drag and resets the anchor, matching the
			// intercept path.
			if (!mDragging) {
				if (!isRefreshViewScroll(deltaY)) {
					return true;
				}
				mDragging = true;
				mLastMotionY = y;
				return true;
			}
			if (mPullState == PULL_DOWN_STATE) {
				headerPrepareToRefresh(deltaY);
			} else {
				footerPrepareToRefresh(deltaY);
			}
			mLastMotionY = y;
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mDragging) {
				mDragging = false;
				int topMargin = getHeaderTopMargin();
				if (mPullState == PULL_DOWN_STATE) {
					// A pull-down refreshes once the margin has reached 0; with a 100 px header
					// that is 200 px of finger travel at FRICTION 0.5, from -100 to 0.
					if (topMargin >= 0) {
						headerRefreshing();
					} else {
						setHeaderTopMargin(-mHeaderViewHeight);
					}
				} else {
					// Upward pulls push the margin below -headerHeight; at header plus footer
					// below zero, e.g. -180 with 100 and 80, the footer is fully shown and loading
					// starts.
					if (Math.abs(topMargin) >= mHeaderViewHeight + mFooterViewHeight) {
						footerRefreshing();
					} else {
						setHeaderTopMargin(-mHeaderViewHeight);
					}
				}
			}
			// Up and cancel are consumed even when no drag was active.
			return true;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 这次移动是否该由本控件处理：正在刷新时不处理；下拉要求内容在顶部，上拉要求内容在底部
	 */
	private boolean isRefreshViewScroll(int deltaY) {
		if (mHeaderState == REFRESHING || mFooterState == REFRESHING
				|| Math.abs(deltaY) < mTouchSlop) {
			return false;
		}
		// A direction with no listener is never taken, so the list keeps scrolling normally that
		// way.
		if (deltaY > 0 && mOnHeaderRefreshListener != null && isContentAtTop()) {
			mPullState = PULL_DOWN_STATE;
			return true;
		}
		if (deltaY < 0 && mOnFooterRefreshListener != null && isContentAtBottom()) {
			mPullState = PULL_UP_STATE;
			return true;
		}
		return false;
	}

	private boolean isContentAtTop() {
		// An empty list counts as at the top; otherwise the first item must be position 0 and not
		// scrolled above the top padding.
		View child = mAdapterView.getChildAt(0);
		return child == null || (mAdapterView.getFirstVisiblePosition() == 0
				&& child.getTop() >= mAdapterView.getPaddingTop());
	}

	private boolean isContentAtBottom() {
		// With no children the index is -1 and getChildAt returns null, so an empty list also
		// counts as at the bottom.
		View lastChild = mAdapterView.getChildAt(mAdapterView.getChildCount() - 1);
		return lastChild == null || (mAdapterView.getLastVisiblePosition() == mAdapterView.getCount() - 1
				&& lastChild.getBottom() <= mAdapterView.getHeight() - mAdapterView.getPaddingBottom());
	}

	/**
	 * 下拉时移动头部，拉过头部高度后提示松开刷新
	 */
	private void headerPrepareToRefresh(int deltaY) {
		int newTopMargin = changingHeaderViewTopMargin(deltaY);
		// The state flips only when the threshold is crossed, so text and arrow are not rewritten
		// on every move; rotating 180 turns the arrow over.
		if (newTopMargin >= 0 && mHeaderState != RELEASE_TO_REFRESH) {
			mHeaderTextView.setText("松开后刷新");
			mHeaderImageView.setRotation(180);
			mHeaderState = RELEASE_TO_REFRESH;
		} else if (newTopMargin < 0 && mHeaderState != PULL_TO_REFRESH) {
			mHeaderTextView.setText("下拉刷新");
			mHeaderImageView.setRotation(0);
			mHeaderState = PULL_TO_REFRESH;
		}
	}

	/**
	 * 上拉时移动内容，拉过尾部高度后提示松开加载
	 */
	private void footerPrepareToRefresh(int deltaY) {
		int newTopMargin = changingHeaderViewTopMargin(deltaY);
		if (Math.abs(newTopMargin) >= mHeaderViewHeight + mFooterViewHeight
				&& mFooterState != RELEASE_TO_REFRESH) {
			mFooterTextView.setText("松开后加载");
			mFooterImageView.setRotation(180);
			mFooterState = RELEASE_TO_REFRESH;
		} else if (Math.abs(newTopMargin) < mHeaderViewHeight + mFooterViewHeight
				&& mFooterState != PULL_TO_REFRESH) {
			mFooterTextView.setText("上拉加载更多");
			mFooterImageView.setRotation(0);
			mFooterState = PULL_TO_REFRESH;
		}
	}

	/**
	 * 按手指移动的距离改变头部的topMargin，返回新的topMargin
	 */
	private int changingHeaderViewTopMargin(int deltaY) {
		LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
		// With a 100 px header at margin -100, a deltaY of 80 gives -100 + 40 = -60.
		float newTopMargin = params.topMargin + deltaY * FRICTION;
		// 下拉时不再往上推，上拉时不再往下拉，最多拉出头部/尾部的两倍
		if (mPullState == PULL_DOWN_STATE) {
			// Pulling down keeps the margin within [-header, +header]; e.g. 60 + 80 × 0.5 = 100
			// stays at the 100 cap.
			newTopMargin = Math.max(-mHeaderViewHeight, Math.min(newTopMargin, mHeaderViewHeight));
		} else {
			// Pulling up keeps it within [-header - 2 × footer, -header]; with 100 and 80 that is
			// [-260, -100].
			newTopMargin = Math.min(-mHeaderViewHeight,
					Math.max(newTopMargin, -mHeaderViewHeight - 2 * mFooterViewHeight));
		}
		// The int cast truncates toward zero, so a half-pixel from an odd delta is dropped.
		params.topMargin = (int) newTopMargin;
		mHeaderView.setLayoutParams(params);
		return params.topMargin;
	}

	private void headerRefreshing() {
		mHeaderState = REFRESHING;
		// Margin 0 holds the header exactly in view; the listener is called after the refreshing
		// look is set.
		setHeaderTopMargin(0);
		mHeaderImageView.setRotation(0);
		mHeaderImageView.setVisibility(View.GONE);
		mHeaderProgressBar.setVisibility(View.VISIBLE);
		mHeaderTextView.setText("正在刷新...");
		if (mOnHeaderRefreshListener != null) {
			mOnHeaderRefreshListener.onHeaderRefresh(this);
		}
	}

	private void footerRefreshing() {
		mFooterState = REFRESHING;
		// Keeps the list pushed up by exactly the footer height, so the footer stays shown while
		// loading.
		setHeaderTopMargin(-(mHeaderViewHeight + mFooterViewHeight));
		mFooterImageView.setRotation(0);
		mFooterImageView.setVisibility(View.GONE);
		mFooterProgressBar.setVisibility(View.VISIBLE);
		mFooterTextView.setText("正在加载...");
		if (mOnFooterRefreshListener != null) {
			mOnFooterRefreshListener.onFooterRefresh(this);
		}
	}

	private void setHeaderTopMargin(int topMargin) {
		LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
		params.topMargin = topMargin;
		mHeaderView.setLayoutParams(params);
	}

	private int getHeaderTopMargin() {
		return ((LayoutParams) mHeaderView.getLayoutParams()).topMargin;
	}

	/**
	 * 下拉刷新完成：收起头部，记下更新时间
	 */
	public void onHeaderRefreshComplete() {
		// Skips collapsing while the footer is loading, because this one margin also holds the
		// footer open.
		if (mFooterState != REFRESHING) {
			setHeaderTopMargin(-mHeaderViewHeight);
		}
		mHeaderImageView.setVisibility(View.VISIBLE);
		mHeaderProgressBar.setVisibility(View.GONE);
		mHeaderTextView.setText("下拉刷新");
		mHeaderUpdateTextView.setText("更新于："
				+ new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		// Back to PULL_TO_REFRESH, so isRefreshViewScroll accepts pulls again.
		mHeaderState = PULL_TO_REFRESH;
	}

	/**
	 * 加载更多完成：收起尾部
	 */
	public void onFooterRefreshComplete() {
		if (mHeaderState != REFRESHING) {
			setHeaderTopMargin(-mHeaderViewHeight);
		}
		mFooterImageView.setVisibility(View.VISIBLE);
		mFooterProgressBar.setVisibility(View.GONE);
		mFooterTextView.setText("上拉加载更多");
		mFooterState = PULL_TO_REFRESH;
	}

	/**
	 * 下拉刷新完成，delayMillis 毫秒后收起头部；延后而不是在主线程上等待
	 */
	public void onHeaderRefreshComplete(long delayMillis) {
		// postDelayed runs the plain complete method on this view's UI thread once the delay has
		// passed.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				onHeaderRefreshComplete();
			}
		}, delayMillis);
	}

	/**
	 * 加载更多完成，delayMillis 毫秒后收起尾部；延后而不是在主线程上等待
	 */
	public void onFooterRefreshComplete(long delayMillis) {
		postDelayed(new Runnable() {
			@Override
			public void run() {
				onFooterRefreshComplete();
			}
		}, delayMillis);
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener headerRefreshListener) {
		mOnHeaderRefreshListener = headerRefreshListener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener footerRefreshListener) {
		mOnFooterRefreshListener = footerRefreshListener;
	}

	/**
	 * 下拉刷新的回调
	 */
	public interface OnHeaderRefreshListener {
		public void onHeaderRefresh(PullToRefreshView view);
	}

	/**
	 * 上拉加载更多的回调
	 */
	public interface OnFooterRefreshListener {
		public void onFooterRefresh(PullToRefreshView view);
	}
}
