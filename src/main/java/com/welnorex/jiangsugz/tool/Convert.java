/*
 * Wraps Gson for JSON conversion, and every fromJson and toJson overload forwards to the single
 * shared Gson that create() returns.
 */
package com.welnorex.jiangsugz.tool;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import java.io.Reader;
import java.lang.reflect.Type;

public class Convert {

	public static <T> T fromJson(String json, Class<T> classOfT)
			throws JsonIOException, JsonSyntaxException {
		return create().fromJson(json, classOfT);
	}

	/**
	 * This overload declares no throws clause, but Gson's exceptions are unchecked, so malformed
	 * input still throws JsonSyntaxException here.
	 */
	public static <T> T fromJson(String json, Type type) {
		return create().fromJson(json, type);
	}

	public static <T> T fromJson(JsonReader reader, Type type)
			throws JsonIOException, JsonSyntaxException {
		return create().fromJson(reader, type);
	}

	public static <T> T fromJson(Reader json, Class<T> classOfT)
			throws JsonSyntaxException, JsonIOException {
		return create().fromJson(json, classOfT);
	}

	public static <T> T fromJson(Reader json, Type type)
			throws JsonIOException, JsonSyntaxException {
		return create().fromJson(json, type);
	}

	/**
	 * 对象转成json
	 *
	 * @param object ，要转换成json的javabean
	 */
	public static String toJson(Object object) {
		return create().toJson(object);
	}

	public static String toJson(Object object, Type type) {
		return create().toJson(object, type);
	}

	/**
	 * 保证内存里面每次返回的gson的都是同一个对象
	 */
	private static Gson create() {
		return GsonHolder.gson;
	}

	/**
	 * Holder idiom: the JVM runs this static block once, on the first access from create(). The
	 * default Gson, with no custom adapters, is therefore built lazily and with thread-safe
	 * initialisation.
	 */
	private static class GsonHolder {
		private static Gson gson = null;

		static {
			gson = new Gson();
		}
	}
}
