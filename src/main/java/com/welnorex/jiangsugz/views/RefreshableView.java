/*
 * Wraps a scrollable child in a vertical layout with a pull-down header that starts hidden above
 * the top edge by a negative top margin. onInterceptTouchEvent takes over a downward drag only
 * when canScroll finds a child scrolled to its top. onTouchEvent then feeds each move delta to
 * doMovement, which shifts the header margin and switches between the pull and release states. On
 * release, fling either calls refresh or scrolls the header back out of view; refresh scrolls the
 * header fully into view and notifies the listener once. The host ends the refresh with
 * finishRefresh, whose handler message collapses the header and clears isRefreshing, while
 * computeScroll applies every Scroller animation to the margin.
 */
package com.welnorex.jiangsugz.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import com.welnorex.jiangsugz.R;
import com.welnorex.jiangsugz.adapter.VPFragmentAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class RefreshableView extends LinearLayout {
	private static final String TAG = "LILITH";
	private Context mContext;

	private ImageView refreshIndicatorView;
	private ImageView bar;
	private ProgressBar progress;
	private TextView downTextView;
	private TextView timeTextView;

	/**
	 * Static, so every instance shares one last-refresh timestamp, and each call to init resets it
	 * to the current time.
	 */
	static long LastRefreshTime;
	private LinearLayout reFreshTimeLayout;

	/**
	 * Negative header height in pixels: the header is hidden while its top margin equals this
	 * value and fully shown at margin 0. init replaces it with -60 dp.
	 */
	private int refreshTargetTop = -80;

	private Scroller scroller;
	private RefreshListener refreshListener;

	private boolean isDragging = false;
	private boolean isRefreshEnabled = true;
	private boolean isRefreshing = false;
	private int lastX, lastY, firstY;

	private View refreshView;
	private LinearLayout rootView;

	private RotateAnimation mFlipAnimation;
	private RotateAnimation mReverseFlipAnimation;

	private String downTextString, progressTextString, releaseTextString;

	public static final int READYTOREFRESH = 0;
	public static final int TAP_TO_REFRESH = 1;
	public static final int PULL_TO_REFRESH = 2;
	public static final int RELEASE_TO_REFRESH = 3;
	public static final int REFRESHING = 4;
	/**
	 * doMovement compares against this so each flip animation starts once per threshold crossing
	 * rather than on every move event.
	 */
	public int mRefreshState;
	private boolean isRecord;

	SharedPreferences sp;
	String lasttime;
	String lastTimeKey;

	public RefreshableView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public RefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;

		init();

	}

	/**
	 * Stays true from the listener call in refresh until the message posted by finishRefresh is
	 * handled.
	 */
	public boolean isRefreshing() {
		return isRefreshing;
	}

	/**
	 * Rounds to the nearest pixel by adding 0.5 before truncating, so 60 dp at density 1.5 gives
	 * 90.5, stored as 90.
	 */
	private int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	/** 设置上次更新时间的键值 */
	public void setLastTimeKey(String key) {
		this.lastTimeKey = key;
	}

	private void init() {

		// In layout preview nothing is inflated and scroller stays null, which is why
		// computeScroll checks the same flag.
		if (isInEditMode()) {
			return;
		}

		setFocusable(true);
		setFocusableInTouchMode(true);
		setDescendantFocusability(FOCUS_BEFORE_DESCENDANTS);

		refreshTargetTop = -dip2px(mContext, 60);
		LastRefreshTime = Calendar.getInstance().getTimeInMillis();
		mFlipAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		mFlipAnimation.setInterpolator(new LinearInterpolator());
		mFlipAnimation.setDuration(250);
		mFlipAnimation.setFillAfter(true);

		mReverseFlipAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		mReverseFlipAnimation.setInterpolator(new LinearInterpolator());
		mReverseFlipAnimation.setDuration(250);
		mReverseFlipAnimation.setFillAfter(true);

		scroller = new Scroller(mContext);
		refreshView = LayoutInflater.from(mContext).inflate(
				R.layout.tqyb_refresh_top_layout, null);
		rootView = (LinearLayout) refreshView.findViewById(R.id.rootView);
		progress = (ProgressBar) refreshView.findViewById(R.id.ProgressBar);
		refreshIndicatorView = (ImageView) refreshView
				.findViewById(R.id.indicator);
		bar = (ImageView) refreshView.findViewById(R.id.progress);

		downTextView = (TextView) refreshView.findViewById(R.id.refresh_hint);
		timeTextView = (TextView) refreshView.findViewById(R.id.refresh_time);
		reFreshTimeLayout = (LinearLayout) refreshView
				.findViewById(R.id.refresh_time_layout);
		// The header height equals the hidden offset, so a margin of refreshTargetTop hides it
		// exactly; at density 2 the header is 120 px tall with margin -120.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, -refreshTargetTop);
		lp.topMargin = refreshTargetTop;
		lp.gravity = Gravity.CENTER;
		addView(refreshView, lp);
		downTextString = mContext.getResources().getString(
				R.string.str_refresh_down_text);
		progressTextString = mContext.getResources().getString(
				R.string.str_refresh_progress_text);
		releaseTextString = mContext.getResources().getString(
				R.string.str_pull_to_refresh_release_label);
		isRecord = false;
		// 初始状态
		mRefreshState = TAP_TO_REFRESH;
	}

	public void setRootViewColor(int color) {
		// The argument is used as the alpha (0 to 255) over a fixed dark gray, so it sets only the
		// header's opacity.
		rootView.setBackgroundColor(Color.argb(color, 60, 60, 60));
	}

	private void setLastRefreshTimeText() {
		reFreshTimeLayout.setVisibility(View.VISIBLE);
		long diffTime = Calendar.getInstance().getTimeInMillis()
				- LastRefreshTime;
		// day counts whole elapsed 24-hour periods, not calendar days: 30 hours gives 1 and the
		// dated format, while 20 hours gives 0 and the "today" format.
		int day = new Long(diffTime / (1000 * 60 * 60 * 24)).intValue();
		int hour = new Long(diffTime / (1000 * 60 * 60)).intValue();

		if (day != 0) {
			SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
			String time = sdf.format(new Date(LastRefreshTime));
			if (time != null) {
				timeTextView.setText("最后更新: " + time);
				System.out.println("最后更新: " + time);
			} else {
				timeTextView.setText("");
			}
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
			String time = sdf.format(new Date(LastRefreshTime));
			if (time != null) {
				timeTextView.setText("最后更新: 今天" + "  " + time);
			} else {
				timeTextView.setText("");
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		int y = (int) ev.getRawY();
		int x = (int) ev.getRawX();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:

			lastY = y;
			lastX = x;
			isRecord = true;
			break;
		case MotionEvent.ACTION_UP:

			Log.i(TAG, "ACTION_UP");
			fling();
			isRecord = false;
			break;
		case MotionEvent.ACTION_MOVE:
			Log.i(TAG, "ACTION_MOVE");
			// Per-event delta in pixels, positive when the finger moves down; lastY is updated
			// after every move, so deltas do not accumulate.
			int m = y - lastY;

			if (isRefreshEnabled && (m < 6 && m > -1 || !isDragging)) {
				setLastRefreshTimeText();// 更新一次刷新时间
				doMovement(m);
			}
			lastY = y;
			break;
		}
		// Always consumes the event, so the rest of the gesture keeps arriving here after
		// onInterceptTouchEvent has claimed it.
		return true;
	}

	/**
	 * A positive margin means the header was pulled past fully visible, the same threshold
	 * doMovement uses for the release state.
	 */
	private void fling() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) refreshView
				.getLayoutParams();

		Log.i(TAG, "fling()" + lp.topMargin);
		if (lp.topMargin > 0) {// 拉至刷新区域
			refresh();

		} else {// 未拉至刷新区域
			returnInitState();
		}
	}

	private void returnInitState() {
		mRefreshState = TAP_TO_REFRESH;
		int i = ((LinearLayout.LayoutParams) refreshView.getLayoutParams()).topMargin;
		// Scrolls by refreshTargetTop rather than to it, and computeScroll clamps the result: from
		// -40 with a target of -120 the scroll aims at -160 and stops at -120.
		scroller.startScroll(0, i, 0, refreshTargetTop);
		invalidate();
	}

	public void refresh() {
		// The text is set before the timestamp is replaced, so the header shows the previous
		// refresh time during the new refresh.
		setLastRefreshTimeText();
		LastRefreshTime = System.currentTimeMillis();

		mRefreshState = READYTOREFRESH;

		int top = ((LinearLayout.LayoutParams) refreshView.getLayoutParams()).topMargin;
		refreshIndicatorView.setVisibility(View.GONE);

		refreshIndicatorView.clearAnimation();
		bar.setVisibility(View.VISIBLE);
		downTextView.setVisibility(View.GONE);
		progress.setVisibility(View.VISIBLE);

		// Animates the margin from its current value to 0, leaving the header fully visible while
		// the refresh runs.
		scroller.startScroll(0, top, 0, 0 - top);
		invalidate();

		// A refresh that is still running is not started again.
		if (refreshListener != null && !isRefreshing) {
			Log.e("refreshListener", "refreshListener");
			refreshListener.onRefresh(this);
			isRefreshing = true;
		}
		mRefreshState = REFRESHING;

	}

	@Override
	public void computeScroll() {
		if (isInEditMode()) {
			return;
		}
		// While the Scroller runs, its current y becomes the header margin, clamped so the header
		// never goes above its hidden position; invalidate keeps frames coming until the scroll
		// ends.
		if (scroller.computeScrollOffset()) {
			int i = scroller.getCurrY();
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) refreshView
					.getLayoutParams();
			int k = Math.max(i, refreshTargetTop);
			lp.topMargin = k;
			refreshView.setLayoutParams(lp);
			refreshView.invalidate();
			invalidate();
		}
	}

	private void doMovement(int moveY) {
		float factor = 0.3f;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) refreshView
				.getLayoutParams();
		// Downward moves are damped to 30%, so a 20 px finger move adds 6 px; upward moves use 90%
		// and are dropped whenever they would lift the header past its hidden position.
		if (moveY > 0) {
			factor = 0.3f;
			lp.topMargin = (int) (lp.topMargin + moveY * factor);
			refreshView.setLayoutParams(lp);
			refreshView.invalidate();
			invalidate();
		}// 下拉
		else {// 上移
			factor = 0.9f;
			final int i = (int) (lp.topMargin + moveY * factor);
			Log.i("aa", String.valueOf(i));
			if (i >= refreshTargetTop) {
				lp.topMargin = i;
				refreshView.setLayoutParams(lp);
				refreshView.invalidate();
				invalidate();
			}
		}

		downTextView.setVisibility(View.VISIBLE);
		bar.setVisibility(View.GONE);
		progress.setVisibility(View.GONE);

		// 更新刷新状态
		if (lp.topMargin > 0 && mRefreshState != RELEASE_TO_REFRESH) {
			downTextView.setText(downTextString);
			refreshIndicatorView.clearAnimation();
			refreshIndicatorView.startAnimation(mFlipAnimation);
			mRefreshState = RELEASE_TO_REFRESH;
		} else if (lp.topMargin <= 0 && mRefreshState != PULL_TO_REFRESH) {
			// Dropping back below the threshold from the release state plays the reverse flip;
			// coming from the idle state only switches the state, with no animation.
			if (mRefreshState != TAP_TO_REFRESH) {
				downTextView.setText(releaseTextString);
				refreshIndicatorView.clearAnimation();
				refreshIndicatorView.startAnimation(mReverseFlipAnimation);
			}
			mRefreshState = PULL_TO_REFRESH;
		}
	}

	public void setRefreshEnabled(boolean b) {
		this.isRefreshEnabled = b;
	}

	public void setRefreshListener(RefreshListener r) {
		this.refreshListener = r;
	}

	/**
	 * Created without a Looper, so it runs on the thread that constructed the view; finishRefresh
	 * may therefore be called from another thread and the collapse still runs here.
	 */
	public Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1000) {
				int top = ((LinearLayout.LayoutParams) refreshView
						.getLayoutParams()).topMargin;
				refreshIndicatorView.setVisibility(View.GONE);
				timeTextView.setVisibility(View.VISIBLE);
				// Collapses by a scroll of refreshTargetTop that computeScroll clamps at the
				// hidden position; clearing isRefreshing lets the next refresh notify the listener
				// again.
				scroller.startScroll(0, top, 0, refreshTargetTop);
				invalidate();
				isRefreshing = false;
			}
		}

	};

	public void finishRefresh() {
		Message msgMessage = new Message();
		msgMessage.what = 1000;
		handler.sendMessage(msgMessage);
	}

	public void refreshtime() {
		LastRefreshTime = Calendar.getInstance().getTimeInMillis();
	}

	/**
	 * Both overloads only reset the shared timestamp to now.
	 */
	public void refreshtime(String id) {
		LastRefreshTime = Calendar.getInstance().getTimeInMillis();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		int y = (int) ev.getRawY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			lastY = y;
			firstY = (int) ev.getRawY();
			break;

		case MotionEvent.ACTION_MOVE:
			int m = y - lastY;
			lastY = y;
			// Only a single downward move of more than 6 px is taken from the children, and only
			// while refresh is enabled and canScroll reports a child at its top. Exceptions from
			// canScroll are caught and leave the event with the child.
			if (m > 6 && isRefreshEnabled) {
				try {
					if (canScroll()) {
						return true;
					}
				} catch (Exception e) {
				}
			}

			break;
		}
		return false;
	}

	private boolean canScroll() {
		// Index 0 is the header added in init, before any other child. The scan returns true for a
		// ListView whose first item is visible within 3 px of its top padding, a ScrollView at
		// scrollY 0, or a ViewPager whose current page has a visible expandScrollView at scrollY
		// 0.
		if (getChildCount() > 1) {// 获取子View的个数
			for (int i = 1; i < getChildCount(); i++) {
				View child = getChildAt(i);
				if (child instanceof ListView) {
					ListView listView = (ListView) child;
					View c = listView.getChildAt(0);
					if (Math.abs(c.getTop() - listView.getListPaddingTop()) < 3) {
						if (listView.getFirstVisiblePosition() == 0)
							return true;
					}
				} else if (child instanceof ScrollView) {
					ScrollView scrollView = (ScrollView) child;
					if (scrollView.getScrollY() == 0) {
						return true;
					}
				} else if (child instanceof ViewPager) {
					ViewPager viewPager = (ViewPager) child;

					ExpandScrollView expandScrollView = ((VPFragmentAdapter) viewPager
							.getAdapter()).getPrimaryItem().expandScrollView;
					if (expandScrollView.getVisibility() == View.VISIBLE) {
						if (expandScrollView.getScrollY() == 0) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * refresh calls this only while no earlier refresh is still marked running.
	 */
	public interface RefreshListener {
		public abstract void onRefresh(RefreshableView view);
	}

}
