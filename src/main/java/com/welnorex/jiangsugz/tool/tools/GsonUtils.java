package com.welnorex.jiangsugz.tool.tools;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class GsonUtils {

	private static final Gson GSON = new Gson();

	private GsonUtils() {
	}

	/**
	 * Reads the JSON text into the class; null when the text is null, empty or not JSON of that
	 * shape, so callers check the result for null.
	 */
	public static <T> T parseFromJson(String json, Class<T> cls) {
		try {
			return GSON.fromJson(json, cls);
		} catch (JsonParseException e) {
			return null;
		}
	}
}
