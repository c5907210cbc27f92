package com.lansano.app.android.infertilityaskdoc.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉更多的列表。A vertical LinearLayout holding a header TextView and a ListView whose
 * footer is a "更多" row.
 * <ul>
 * <li>Pulling the list down while it shows its top row, by more than PULL_THRESHOLD_DP, and
 * releasing calls onRefresh() once; notifyDidRefresh() ends it.</li>
 * <li>Reaching the end of the list (with auto fetch enabled) or clicking the footer calls onMore()
 * once; notifyDidMore() ends it.</li>
 * <li>The footer is hidden until notifyDidLoad() and whenever the list has no rows.</li>
 * </ul>
 * The owner must call the notifyDid* methods on the UI thread.
 */
public class PullDownView extends LinearLayout {

	public interface OnPullDownListener {
		void onRefresh();

		void onMore();
	}

	private static final int PULL_THRESHOLD_DP = 50;

	private static final String TEXT_PULL = "下拉刷新";
	private static final String TEXT_RELEASE = "松开刷新";
	private static final String TEXT_REFRESHING = "正在刷新...";
	private static final String TEXT_MORE = "更多";
	private static final String TEXT_MORE_LOADING = "加载中...";

	private TextView mHeaderView;
	private ListView mListView;
	private LinearLayout mFooterView;
	private TextView mFooterText;
	private OnPullDownListener mOnPullDownListener;

	private int mPullThreshold;
	private boolean mIsLoading = true;// 首次加载中
	private boolean mIsRefreshing = false;
	private boolean mIsMoreing = false;
	private boolean mAutoFetchMore = false;
	private int mAutoFetchIndex = 1;
	// 上次自动加载更多时的数据条数，避免布局刷新时对同一批数据反复触发
	private int mLastAutoMoreCount = -1;

	// 下拉手势
	private boolean mPulling = false;
	private float mStartY;
	private float mPullDistance;
	private boolean mInDispatch = false;

	public PullDownView(Context context) {
		super(context);
		init(context);
	}

	public PullDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(LinearLayout.VERTICAL);
		mPullThreshold = (int) (PULL_THRESHOLD_DP * context.getResources().getDisplayMetrics().density + 0.5f);

		// 头部：下拉状态提示
		mHeaderView = new TextView(context);
		mHeaderView.setGravity(Gravity.CENTER);
		mHeaderView.setTextColor(Color.GRAY);
		int pad = mPullThreshold / 4;
		mHeaderView.setPadding(0, pad, 0, pad);
		mHeaderView.setText(TEXT_PULL);
		mHeaderView.setVisibility(View.GONE);
		addView(mHeaderView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));

		// 列表
		mListView = new ListView(context);
		mListView.setOnScrollListener(mScrollListener);
		mListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Events that came through this view's dispatchTouchEvent were already seen.
				if (!mInDispatch) {
					handlePull(event);
				}
				return false;
			}
		});

		// 底部：更多。The text sits in a wrapper so hiding it collapses the footer row.
		mFooterView = new LinearLayout(context);
		mFooterText = new TextView(context);
		mFooterText.setGravity(Gravity.CENTER);
		mFooterText.setTextColor(Color.GRAY);
		mFooterText.setPadding(0, pad, 0, pad);
		mFooterText.setText(TEXT_MORE);
		mFooterText.setVisibility(View.GONE);
		mFooterView.addView(mFooterText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		mFooterView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mFooterText.getVisibility() == View.VISIBLE) {
					startMore();
				}
			}
		});
		mListView.addFooterView(mFooterView, null, false);

		addView(mListView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
	}

	public void setOnPullDownListener(OnPullDownListener listener) {
		mOnPullDownListener = listener;
	}

	public ListView getListView() {
		return mListView;
	}

	/**
	 * @param enable whether reaching the end of the list fetches more by itself
	 * @param index how many rows from the end (the footer counts as one) must be visible to
	 *            trigger it; 1 means the footer row itself, values below 1 are taken as 1
	 */
	public void enableAutoFetchMore(boolean enable, int index) {
		mAutoFetchMore = enable;
		mAutoFetchIndex = index < 1 ? 1 : index;
	}

	/** 首次加载完成 */
	public void notifyDidLoad() {
		mIsLoading = false;
		mLastAutoMoreCount = -1;
		updateFooter();
	}

	/** 刷新完成 */
	public void notifyDidRefresh() {
		mIsRefreshing = false;
		mLastAutoMoreCount = -1;
		mHeaderView.setText(TEXT_PULL);
		mHeaderView.setVisibility(View.GONE);
		updateFooter();
	}

	/** 加载更多完成 */
	public void notifyDidMore() {
		mIsMoreing = false;
		updateFooter();
	}

	/** Number of data rows, not counting header or footer views. */
	private int getDataCount() {
		if (mListView.getAdapter() == null) {
			return 0;
		}
		return mListView.getCount() - mListView.getHeaderViewsCount()
				- mListView.getFooterViewsCount();
	}

	private void updateFooter() {
		mFooterText.setText(mIsMoreing ? TEXT_MORE_LOADING : TEXT_MORE);
		mFooterText.setVisibility(!mIsLoading && getDataCount() > 0 ? View.VISIBLE : View.GONE);
	}

	private void startMore() {
		if (mIsMoreing || mIsLoading) {
			return;
		}
		mIsMoreing = true;
		updateFooter();
		if (mOnPullDownListener != null) {
			mOnPullDownListener.onMore();
		}
	}

	private void startRefresh() {
		mIsRefreshing = true;
		mHeaderView.setText(TEXT_REFRESHING);
		mHeaderView.setVisibility(View.VISIBLE);
		if (mOnPullDownListener != null) {
			mOnPullDownListener.onRefresh();
		}
	}

	/** 列表是否停在最顶部 */
	private boolean isListAtTop() {
		if (mListView.getFirstVisiblePosition() > 0) {
			return false;
		}
		if (mListView.getChildCount() == 0) {
			return true;
		}
		return mListView.getChildAt(0).getTop() >= mListView.getPaddingTop();
	}

	/**
	 * Tracks the pull gesture. Raw screen coordinates are used, so the header appearing above
	 * the list does not change the measured distance.
	 */
	private void handlePull(MotionEvent ev) {
		if (mIsRefreshing) {
			return;
		}
		float y = ev.getRawY();
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mPulling = isListAtTop();
			mStartY = y;
			mPullDistance = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mPulling) {
				// 列表滑回顶部后从这里开始算下拉距离
				if (isListAtTop()) {
					mPulling = true;
					mStartY = y;
				}
				break;
			}
			mPullDistance = y - mStartY;
			if (mPullDistance > 0) {
				mHeaderView.setText(mPullDistance > mPullThreshold ? TEXT_RELEASE : TEXT_PULL);
				mHeaderView.setVisibility(View.VISIBLE);
			} else {
				mHeaderView.setVisibility(View.GONE);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mPulling) {
				mPullDistance = y - mStartY;
				if (mPullDistance > mPullThreshold) {
					startRefresh();
				} else {
					mHeaderView.setVisibility(View.GONE);
				}
			}
			mPulling = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			if (mPulling) {
				mHeaderView.setVisibility(View.GONE);
			}
			mPulling = false;
			break;
		default:
			break;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		handlePull(ev);
		boolean handled;
		mInDispatch = true;
		try {
			handled = super.dispatchTouchEvent(ev);
		} finally {
			mInDispatch = false;
		}
		// Keep receiving the rest of a pull gesture even if no child took the ACTION_DOWN.
		return handled || mPulling;
	}

	private AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// The user scrolls again, so the end of the list may fetch more again.
			if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
				mLastAutoMoreCount = -1;
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
				int totalItemCount) {
			if (!mAutoFetchMore || mIsMoreing || mIsLoading || visibleItemCount <= 0) {
				return;
			}
			int count = getDataCount();
			if (count <= 0 || count == mLastAutoMoreCount) {
				return;
			}
			int lastVisible = firstVisibleItem + visibleItemCount - 1;
			if (lastVisible >= totalItemCount - mAutoFetchIndex) {
				mLastAutoMoreCount = count;
				startMore();
			}
		}
	};
}
