package com.welnorex.jiangsugz.tool.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;

/**
 * The pager inside a SliderLayout.
 */
public class ViewPagerEx extends ViewPager {

    /** Told of the banner's page scrolls, selections and scroll state changes. */
    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    public ViewPagerEx(Context context) {
        super(context);
    }
}
