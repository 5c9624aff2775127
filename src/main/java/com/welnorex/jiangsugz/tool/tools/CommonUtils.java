/*
 * Reads the screen width in pixels from the display metrics of the context's resources.
 */
package com.welnorex.jiangsugz.tool.tools;

import android.content.Context;

public class CommonUtils {

	private CommonUtils() {
	}

	/**
	 * Screen width in pixels.
	 */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
