/*
 * Static helpers that turn objects into JSON and back with Gson, returning null instead of
 * throwing when conversion fails. All methods except the list overload of toJson share one default
 * Gson. That overload builds a new Gson on each call with the exclusion strategies it is given.
 */
package com.renledex.game.game7724.utils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.renledex.game.game7724.base.Log;

import java.lang.reflect.Type;
import java.util.List;

public class GsonUtils {

	private static Gson gson = new Gson();
	/** log标识 */
	private static final String TAG = "GsonUtils";

	private volatile static GsonUtils instance;


	/** 私有构造 */
	private GsonUtils() {
	}

	/**
	 * 获取单例
	 *
	 * @return
	 */
	public static GsonUtils getInstance() {

		// This uses double-checked locking. Because the field is volatile, the second null check
		// sees a fully built instance.
		if (instance == null) {
			synchronized (GsonUtils.class) {
				if (instance == null) {
					instance = new GsonUtils();
				}
			}
		}

		return instance;
	}

	public static <T> String toJson(T t, Type typeOfT) {
		String object = null;
		try {
			// Failures are printed and give null. The other methods log failures through Log.w
			// instead.
			object = gson.toJson(t, typeOfT);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return object;
	}

	/**
	 * 对象转成json字符串
	 *
	 */
	public static String toJson(List<?> list, Type typeOfT, ExclusionStrategy... strategies) {
		String object = null;
		// A new Gson is built on every call, so the strategies apply only to this conversion.
		Gson gson = new GsonBuilder().setExclusionStrategies(strategies).create();
		try {
			object = gson.toJson(list, typeOfT);
		} catch (Exception e) {
			Log.w(TAG, "", e);
		}

		return object;
	}

	/**
	 * json字符串转成对象
	 *
	 * @param json
	 *            json字符串
	 * @param classOfT
	 *            T的类Class对象
	 * @return 对象映射
	 */
	public static <T> T fromJson(String json, Class<T> classOfT) {
		T object = null;
		try {
			object = gson.fromJson(json, classOfT);
		} catch (Exception e) {
			Log.w(TAG, "", e);
		}

		return object;
	}

	/**
	 * json字符串转成对象
	 *
	 * @param json
	 *            json字符串
	 * @param typeOfT
	 *            T的类Type对象
	 * @return 对象映射
	 */
	public static <T> T fromJson(String json, Type typeOfT) {
		T object = null;
		try {
			object = gson.fromJson(json, typeOfT);
		} catch (Exception e) {
			Log.w(TAG, "", e);
		}

		return object;
	}
}
