package com.welnorex.jiangsugz.tool.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings (account, push channel, background choice) in one preferences file.
 */
public class PreferencesUtils {

	public static final String PREFERENCE_NAME = "jiangsugz_preferences";

	private PreferencesUtils() {
	}

	private static SharedPreferences get(Context context) {
		return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	public static boolean putString(Context context, String key, String value) {
		return get(context).edit().putString(key, value).commit();
	}

	/**
	 * The stored text, or "" when the key was never saved.
	 */
	public static String getString(Context context, String key) {
		return getString(context, key, "");
	}

	public static String getString(Context context, String key, String defaultValue) {
		return get(context).getString(key, defaultValue);
	}

	public static boolean putBoolean(Context context, String key, boolean value) {
		return get(context).edit().putBoolean(key, value).commit();
	}

	/**
	 * The stored flag, or false when the key was never saved.
	 */
	public static boolean getBoolean(Context context, String key) {
		return get(context).getBoolean(key, false);
	}

	public static int getInt(Context context, String key, int defaultValue) {
		return get(context).getInt(key, defaultValue);
	}
}
