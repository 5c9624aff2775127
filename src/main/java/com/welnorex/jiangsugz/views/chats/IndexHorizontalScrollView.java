/*
 * HorizontalScrollView with no behaviour of its own: each constructor passes straight to the
 * platform one, so scrolling, measuring and touch handling stay standard.
 */
package com.welnorex.jiangsugz.views.chats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Horizontal scroller around the weather page's Today24HourView (indexHorizontalScrollView); it scrolls its child.
 */
public class IndexHorizontalScrollView extends HorizontalScrollView {

    public IndexHorizontalScrollView(Context context) {
        super(context);
    }

    /**
     * Two-argument form that layout inflation calls, carrying the attributes set in XML.
     */
    public IndexHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndexHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
