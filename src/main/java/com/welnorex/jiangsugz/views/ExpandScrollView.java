package com.welnorex.jiangsugz.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Vertical scroll view of a city weather page. RefreshableView reads its scroll position to allow
 * the pull-to-refresh only when the page is at its top.
 */
public class ExpandScrollView extends ScrollView {

    public ExpandScrollView(Context context) {
        super(context);
    }

    public ExpandScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
