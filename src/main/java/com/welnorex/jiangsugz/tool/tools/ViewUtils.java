/*
 * Static view helpers: one detaches a view from its parent group, and one tests whether a touch
 * lies within a view's on-screen bounds. The constructor throws, so the class is never
 * instantiated.
 */
package com.welnorex.jiangsugz.tool.tools;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class ViewUtils {
	/**
	 * 将控件从父控件中删除
	 * @param view
	 */
	public static void removeSelfFromParent(View view) {
		if (view != null) {
			ViewParent parent = view.getParent();
			// A null view, or a parent that is not a ViewGroup, leaves everything unchanged.
			if (parent != null && parent instanceof ViewGroup) {
				((ViewGroup)parent).removeView(view);
			}
		}
	}

	/**
	 * 判断一个MotionEvent是不是在某个view上面
	 * @param event
	 * @param view
	 * @return
	 */
	public static boolean isTouchInView(MotionEvent event, View view){
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		// Raw coordinates are screen-based like getLocationOnScreen. For a view at (100, 200) with
		// width 50, x from 100 to 150 counts, edges inclusive.
		float x = event.getRawX();
		float y = event.getRawY();
		return (x >= location[0] && x <= location[0] + view.getWidth()
				 && y >= location[1] && y <= location[1] + view.getHeight());
	}

	/**
	 * private constructor
	 */
	private ViewUtils(){
		// cannot be instantiated
		throw new UnsupportedOperationException("cannot be instantiated");
	}
}
