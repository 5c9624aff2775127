/*
 * Extends a horizontal scroll view to pass raw scroll offsets to one listener and a coarse scroll
 * state to another. A move reports TOUCH_SCROLL and cancels pending polling. Release or cancel
 * posts scrollRunnable on the supplied Handler, which compares scrollX every scrollDelay
 * milliseconds, reporting FLING while it changes and IDLE once two reads match. setHandler must be
 * called before touches arrive whenever a state listener is set, since the handler is used only in
 * that case.
 */
package com.welnorex.jiangsugz.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * Touchable horizontal scroll view which allows to specify custom OnScrollChanged method and add scroll state listener
 */
public class ScrollListenerHorizontalScrollView extends HorizontalScrollView {

    private OnScrollChangedListener scrollChangedListener;

    private ScrollViewListener scrollViewListener;
    // States
    private int currentX = -9999999;
    private ScrollType scrollType = ScrollType.IDLE;
    private Handler mHandler;
    private int scrollDelay = 50;

    /**
     * Each run compares the offset with the one recorded a delay earlier. For example, a release
     * after dragging from an idle x=0 to x=300 reports FLING once and records 300, then reports
     * IDLE on the next run if the view has stopped.
     */
    private Runnable scrollRunnable = new Runnable() {

        public void run() {
            if (getScrollX() == currentX) {
                scrollType = ScrollType.IDLE;
                if (scrollViewListener != null) {
                    scrollViewListener.onScrollChanged(scrollType);
                }
                // Drops any other queued copy of this runnable, such as one posted by a second
                // release, so polling ends fully.
                mHandler.removeCallbacks(this);
                return;
            }
            else {
                scrollType = ScrollType.FLING;
                if (scrollViewListener != null) {
                    scrollViewListener.onScrollChanged(scrollType);
                }
            }

            currentX = getScrollX();
            mHandler.postDelayed(this, scrollDelay);
        }
    };

    public ScrollListenerHorizontalScrollView(Context context) {
        super(context);
    }

    public ScrollListenerHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollListenerHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Scroll states of the horizontal scroll view
     */
    enum ScrollType {
        IDLE, TOUCH_SCROLL, FLING
    }

    ;

    public interface OnScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    public interface ScrollViewListener {
        void onScrollChanged(ScrollType scrollType);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;

            case MotionEvent.ACTION_MOVE:
                scrollType = ScrollType.TOUCH_SCROLL;
                if (scrollViewListener != null) {
                    scrollViewListener.onScrollChanged(scrollType);
                    // Stops a poll left from an earlier release from reporting FLING or IDLE while
                    // the finger is down again.
                    mHandler.removeCallbacks(scrollRunnable);
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrollViewListener != null) {
                    // Polling starts on release (or when a parent takes the gesture), because a
                    // fling may keep scrolling after the finger lifts.
                    mHandler.post(scrollRunnable);
                }
                break;
        }

        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangedListener != null) {
            this.scrollChangedListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public void setHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }

    public void setOnScrollStateChangedListener(ScrollViewListener listener) {
        scrollViewListener = listener;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        scrollChangedListener = listener;
    }

}
