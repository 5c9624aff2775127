package com.welnorex.jiangsugz.views.chats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * Horizontal scroll view around a Today24HourView. Whenever it scrolls or is laid out it tells the
 * Today24HourView inside it (found among its descendants) the scroll position and the largest one
 * it can reach, so the marker of that view follows the scroll.
 */
public class IndexHorizontalScrollView extends HorizontalScrollView {

    public IndexHorizontalScrollView(Context context) {
        super(context);
    }

    public IndexHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndexHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        reportScroll();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        reportScroll();
    }

    private void reportScroll() {
        Today24HourView today24HourView = findToday24HourView(this);
        if (today24HourView != null) {
            int visible = getWidth() - getPaddingLeft() - getPaddingRight();
            int maxOffset = Math.max(0, computeHorizontalScrollRange() - visible);
            today24HourView.setScrollOffset(getScrollX(), maxOffset);
        }
    }

    private static Today24HourView findToday24HourView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Today24HourView) {
                return (Today24HourView) child;
            }
            if (child instanceof ViewGroup) {
                Today24HourView found = findToday24HourView((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
