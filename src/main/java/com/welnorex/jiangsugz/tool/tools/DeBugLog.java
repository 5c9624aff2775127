/*
 * Wraps Android error and warning logging; String.valueOf logs a null message as the text "null".
 */
package com.welnorex.jiangsugz.tool.tools;

import android.util.Log;

/**
 * Debug log of the views.
 */
public class DeBugLog {

	private DeBugLog() {
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void w(String tag, String msg) {
		Log.w(tag, String.valueOf(msg));
	}
}
