/*
 * A seek bar that ignores every touch, so its progress changes only through code.
 */
package com.welnorex.jiangsugz.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class PlaySeekBar extends AppCompatSeekBar {

    public PlaySeekBar(Context context) {
        super(context);
    }

    public PlaySeekBar(Context context, AttributeSet attrs) {
        // Passes the platform seek-bar style so a bar inflated from XML keeps the standard look.
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public PlaySeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent evt) {
        //不响应触摸事件
        return false;
    }
}
