/*
 * A seek bar that ignores touches, so its progress changes only when code sets it.
 */
package com.welnorex.jiangsugz.views.play_core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不响应触摸的Seekbar
 */
public class PlaySeekBar extends AppCompatSeekBar {

	public PlaySeekBar(Context context) {
		super(context);
	}

	public PlaySeekBar(Context context, AttributeSet attrs) {
		// Supplies the platform's default seek bar style attribute, as the three-argument form
		// would receive it.
		this(context, attrs, android.R.attr.seekBarStyle);
	}

	public PlaySeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false leaves every touch unconsumed, so the thumb never follows the finger.
		return false;
	}

}
