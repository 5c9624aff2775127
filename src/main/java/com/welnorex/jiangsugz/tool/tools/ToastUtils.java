/*
 * Each overload ends in one makeText-and-show call. Text comes either from a string resource id or
 * from a CharSequence, and format arguments go through String.format. The duration is LENGTH_SHORT
 * unless one is given.
 */
package com.welnorex.jiangsugz.tool.tools;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast util
 */
public class ToastUtils {
	public static void show(Context context, int message) {
		show(context, context.getResources().getText(message), Toast.LENGTH_SHORT);
	}

	/**
	 * A call with an int message and one more int binds here, so that int is treated as a duration
	 * rather than a format argument.
	 */
	public static void show(Context context, int message, int duration) {
		show(context, context.getResources().getText(message), duration);
	}

	public static void show(Context context, CharSequence message) {
		show(context, message, Toast.LENGTH_SHORT);
	}

	public static void show(Context context, CharSequence message, int duration) {
		Toast.makeText(context, message, duration).show();
	}

	public static void show(Context context, int message, Object... args) {
		// getString rather than getText is used because the resource serves as a format pattern
		// for args.
		show(context, String.format(context.getResources().getString(message), args), Toast.LENGTH_SHORT);
	}

	public static void show(Context context, String message, Object... args) {
		show(context, String.format(message, args), Toast.LENGTH_SHORT);
	}

	public static void show(Context context, int message, int duration, Object... args) {
		show(context, String.format(context.getResources().getString(message), args), duration);
	}

	public static void show(Context context, String message, int duration, Object... args) {
		show(context, String.format(message, args), duration);
	}
}
